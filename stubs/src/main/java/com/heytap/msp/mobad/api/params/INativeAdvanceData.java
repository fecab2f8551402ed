// Stand-in for the outside ad service SDK (not the vendor code): plain behaviour, callbacks posted on the main looper.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

import java.util.List;
import java.util.Map;

/**
 * A native ad's texts, image and icon files, eCPM and compliance details, with calls binding it to
 * click, media and compliance views.
 */
public interface INativeAdvanceData {
    int getCreativeType();

    boolean canIUse(String feature);

    INativeAdvanceComplianceInfo getComplianceInfo();

    void bindToComplianceView(Context context, List<View> privacyViews, INativeComplianceListener privacyListener,
                              List<View> permissionViews, INativeComplianceListener permissionListener,
                              List<View> descViews, INativeComplianceListener descListener);

    List<INativeAdFile> getImgFiles();

    List<INativeAdFile> getIconFiles();

    String getTitle();

    String getDesc();

    String getClickBnText();

    void release();

    boolean isAdValid();

    void setInteractListener(INativeAdvanceInteractListener listener);

    int getECPM();

    void bindToView(Context context, NativeAdvanceContainer container, Map<String, Object> options,
                    List<View> clickViews, List<View> creativeViews);

    void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener);
}
