package ad.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.ht.adsdk.AdResourceIds;
import com.ht.adsdk.core.config.HTMonitor;

import java.util.ArrayList;
import java.util.List;

import ad.nativeview.ComplianceInfoBinder;
import ad.nativeview.NativeAdConfig;
import ad.nativeview.NativeAdViewFactory;
import app.ecpm.AdEcpmInfo;
import app.lorveno.ad.NativeAd;
import app.lorveno.listener.AdEventAdapter;
import app.lorveno.slot.AdSlot;
import app.lorveno.track.AdEventTracker;
import app.lorveno.util.AdLogger;
import app.message.ToastHelper;

/**
 * 原生插屏: a native ad drawn by NativeAdViewFactory in a popup over the decor view. Like
 * InterstitialAdController, setMuted(true) loads and shows once ready; pause closes the popup.
 */
public class NativeAdController implements NativeAd {

    private static final String TAG = "HT_AD_" + NativeAdController.class.getSimpleName();

    private Activity activity;
    private final String placementId;
    private final AdEventAdapter listener;
    private NativeAdConfig buttonConfig;
    private INativeAdvanceLoadListener loadListener;
    private NativeAdViewFactory.CloseListener closeListener;
    private NativeAdvanceAd nativeAdvanceAd;
    private INativeAdvanceData adData;
    private View popup;
    private boolean initialized;
    private boolean loading;
    private boolean showWhenReady;

    public NativeAdController(Activity activity, String placementId, AdEventAdapter listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        buttonConfig = new NativeAdConfig(activity);
        loadListener = new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                loading = false;
                if (list != null && list.size() > 0) {
                    adData = list.get(0);
                    listener.onReady();
                    if (showWhenReady) {
                        show();
                    }
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                loading = false;
                ToastHelper.showErrorToast(activity, code, "原生插屏");
                AdEventTracker.getInstance().reportLoadFailed(activity, "NATIVE", "LoadFailed code=" + code + ", msg=" + msg);
            }
        };
        closeListener = this::close;
        initialized = true;
    }

    @Override
    public void load() {
        setMuted(false);
    }

    @Override
    public void show() {
        if (!initialized || popup != null) {
            return;
        }
        if (adData == null) {
            setMuted(true);
            return;
        }
        popup = LayoutInflater.from(activity).inflate(AdResourceIds.Layout.com_ht_adsdk_layout_item_native_advance_ad, null);
        NativeAdvanceContainer container = popup.findViewById(AdResourceIds.Id.native_ad_container);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(popup,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View itemView = NativeAdViewFactory.createView(activity, container, adData, closeListener);
        if (itemView == null) {
            AdLogger.d(TAG, "null view");
            close();
            return;
        }
        container.addView(itemView);
        itemView.setVisibility(View.VISIBLE);
        adData.setInteractListener(new INativeAdvanceInteractListener() {
            @Override
            public void onClick() {
                AdEventTracker.getInstance().reportClick(activity, AdSlot.AdSourceKind.NATIVE, placementId, null);
                close();
            }

            @Override
            public void onError(int code, String msg) {
                AdEventTracker.getInstance().reportLoadFailed(activity, "NATIVE", "onError code=" + code + ", msg=" + msg);
                close();
            }

            @Override
            public void onShow() {
                if (adData != null) {
                    AdEventTracker.getInstance().reportShow(activity, AdSlot.AdSourceKind.NATIVE, placementId, new AdEcpmInfo(Double.valueOf(adData.getECPM()), 0d, "", ""));
                }
            }
        });
        List<View> clickViews = new ArrayList<>();
        clickViews.add(itemView.findViewById(AdResourceIds.Id.click_bn));
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(itemView);
        adData.bindToView(activity, container, buttonConfig.toMap(), clickViews, creativeViews);
        ComplianceInfoBinder.bindCompliance(activity, adData, container);
        HTMonitor.adShowCount.getAndIncrement();
        HTMonitor.setAdPlaying(true);
        listener.onShown();
    }

    /**
     * Removes the popup and drops its ad, so the next show loads a fresh one.
     */
    public void close() {
        if (popup == null) {
            return;
        }
        NativeAdViewFactory.clearViews();
        ((ViewGroup) popup.getParent()).removeView(popup);
        popup = null;
        if (adData != null) {
            adData.release();
            adData = null;
        }
        HTMonitor.adShowCount.getAndDecrement();
        HTMonitor.lastAdCloseTime = System.currentTimeMillis();
        HTMonitor.setAdPlaying(false);
    }

    @Override
    public boolean isShowing() {
        return popup != null;
    }

    @Override
    public void pause() {
        close();
    }

    @Override
    public void resume() {
    }

    /**
     * Loads one ad unless one is loading or loaded; muted asks for it to show once ready.
     */
    @Override
    public void setMuted(boolean mute) {
        showWhenReady = mute;
        if (!initialized || loading || adData != null) {
            return;
        }
        loading = true;
        nativeAdvanceAd = new NativeAdvanceAd(activity, placementId, loadListener);
        nativeAdvanceAd.loadAd();
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public boolean isLoaded() {
        return adData != null;
    }

    @Override
    public void destroy() {
        close();
        if (nativeAdvanceAd != null) {
            nativeAdvanceAd.destroyAd();
        }
        activity = null;
    }

    @Override
    public void tr() {
    }
}
