// Stand-in for the outside ad service SDK (not the vendor code): plain behaviour, callbacks posted on the main looper.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.INativeComplianceListener;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Answers a load with one locally built item whose title, description and compliance fields come
 * from the placement id, instead of a creative fetched from the ad server as the real SDK does;
 * for example, posId "123" gives the title "Ad 123" and the app name "App 123". Every callback is
 * posted on the main looper.
 */
public class NativeAdvanceAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Delivers one text and big image item built from the placement id.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onAdFailed(-1, "posId is empty");
                    return;
                }
                List<INativeAdvanceData> list = new ArrayList<>();
                list.add(new Data(posId));
                listener.onAdSuccess(list);
            }
        });
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
    }

    private static final class Data implements INativeAdvanceData, INativeAdvanceComplianceInfo {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final String posId;
        private INativeAdvanceInteractListener interactListener;
        private boolean valid = true;

        Data(String posId) {
            this.posId = posId;
        }

        @Override public int getCreativeType() { return 6; }
        @Override public boolean canIUse(String feature) { return true; }
        @Override public INativeAdvanceComplianceInfo getComplianceInfo() { return this; }
        @Override public String getDeveloperName() { return "Advertiser " + posId; }
        @Override public String getAppVersion() { return "1.0"; }
        @Override public String getAppName() { return "App " + posId; }
        /**
         * Image and icon lists are always empty here, where the real SDK supplies the files of the
         * creative.
         */
        @Override public List<INativeAdFile> getImgFiles() { return Collections.emptyList(); }
        @Override public List<INativeAdFile> getIconFiles() { return Collections.emptyList(); }
        @Override public String getTitle() { return "Ad " + posId; }
        @Override public String getDesc() { return "Sponsored content for placement " + posId; }
        @Override public String getClickBnText() { return "Open"; }
        @Override public boolean isAdValid() { return valid; }
        /**
         * Always 0 in this stub, whereas the real SDK reports the price of the loaded ad.
         */
        @Override public int getECPM() { return 0; }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }

        @Override
        public void release() {
            valid = false;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void bindToComplianceView(Context context, List<View> privacyViews, INativeComplianceListener privacyListener,
                                         List<View> permissionViews, INativeComplianceListener permissionListener,
                                         List<View> descViews, INativeComplianceListener descListener) {
            onClicks(privacyViews, privacyListener);
            onClicks(permissionViews, permissionListener);
            onClicks(descViews, descListener);
        }

        private static void onClicks(List<View> views, final INativeComplianceListener listener) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(v);
                        }
                    });
                }
            }
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, Map<String, Object> options,
                               List<View> clickViews, List<View> creativeViews) {
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interactListener.onClick();
                }
            };
            List<View> views = new ArrayList<>(clickViews);
            views.addAll(creativeViews);
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(click);
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    interactListener.onShow();
                }
            });
        }

        @Override
        public void bindMediaView(Context context, MediaView mediaView, final INativeAdvanceMediaListener listener) {
            // The media view is ignored and nothing plays: only a video start is reported, with no
            // completion or error after it, unlike the real SDK, which plays the creative's video
            // in that view.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoPlayStart();
                }
            });
        }
    }
}
