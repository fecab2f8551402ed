/*
 * Shows one native ad as a full-screen popup laid over the activity's decor view. requestAd starts
 * a load through NativeAdvanceAd, and loadListener keeps the first ad returned in adData, tells
 * the listener it is ready and calls show when a show was asked for. show fills the popup's image,
 * texts and button from adData, binds the ad to the container and raises the HTMonitor counters.
 * close reverses each step, so the flags initialized, loading, popup and adData together decide
 * what each call does.
 */
package ad.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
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
import app.message.ToastHelper;

/**
 * 原生插屏: a native ad drawn in the popup's own views over the decor view, apart from the
 * factory's cached views that the native banners use. Like InterstitialAdController,
 * requestAd(true) loads and shows once ready; pause closes the popup.
 */
public class NativeAdController implements NativeAd {

    /**
     * Window host for the popup and context for every load and report; destroy sets it to null.
     */
    private Activity activity;
    private final String placementId;
    private final AdEventAdapter listener;
    /**
     * Turned into a map on each bind; built only when the placement id is not empty.
     */
    private NativeAdConfig nativeAdConfig;
    /**
     * Built once and handed to each new NativeAdvanceAd, so every load reports back here.
     */
    private INativeAdvanceLoadListener loadListener;
    private NativeAdvanceAd nativeAdvanceAd;
    /**
     * The loaded ad: non-null means isLoaded is true and requestAd starts nothing; close releases
     * it and sets it back to null.
     */
    private INativeAdvanceData adData;
    /**
     * Non-null while the popup is on screen; show returns early while it is set, so at most one
     * popup exists.
     */
    private View popup;
    private boolean initialized;
    private boolean loading;
    private boolean showWhenReady;

    public NativeAdController(Activity activity, String placementId, AdEventAdapter listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
        // With an empty placement id, initialized stays false, so show and requestAd return at
        // once and load does nothing.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        nativeAdConfig = new NativeAdConfig(activity);
        loadListener = new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                // Cleared before the list check, so an empty result still lets the next requestAd
                // start a new load.
                loading = false;
                // A null or empty list stores nothing and skips onReady, so adData stays null and
                // the next show requests again.
                if (list != null && list.size() > 0) {
                    adData = list.get(0);
                    listener.onReady();
                    // Holds the value from the latest requestAd; for example, show with no ad
                    // calls requestAd(true), and the popup then appears from here.
                    if (showWhenReady) {
                        show();
                    }
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                // Only loading is reset: adData and the listener are left as they were, and the
                // toast appears only in debug builds.
                loading = false;
                ToastHelper.showErrorToast(activity, code, "原生插屏");
                AdEventTracker.getInstance().reportLoadFailed(activity, "NATIVE", "LoadFailed code=" + code + ", msg=" + msg);
            }
        };
        initialized = true;
    }

    @Override
    public void load() {
        requestAd(false);
    }

    @Override
    public void show() {
        // Does nothing before setup or while a popup is already showing.
        if (!initialized || popup != null) {
            return;
        }
        // With no ad yet, starts a load that shows itself when ready; this call returns without a
        // popup.
        if (adData == null) {
            requestAd(true);
            return;
        }
        // Inflated without a parent; the full-screen layout params are supplied when it is added
        // to the decor view.
        popup = LayoutInflater.from(activity).inflate(AdResourceIds.Layout.com_ht_adsdk_layout_item_native_advance_ad, null);
        NativeAdvanceContainer container = popup.findViewById(AdResourceIds.Id.native_ad_container);
        List<INativeAdFile> imgFiles = adData.getImgFiles();
        // Only the first image is loaded; with none, the image view keeps its layout default.
        if (imgFiles != null && imgFiles.size() > 0) {
            NativeAdViewFactory.loadImage(imgFiles.get(0).getUrl(), popup.findViewById(AdResourceIds.Id.img_iv));
        }
        ((TextView) popup.findViewById(AdResourceIds.Id.title_tv)).setText(adData.getTitle() != null ? adData.getTitle() : "");
        ((TextView) popup.findViewById(AdResourceIds.Id.desc_tv)).setText(adData.getDesc() != null ? adData.getDesc() : "");
        ((TextView) popup.findViewById(AdResourceIds.Id.click_bn)).setText(adData.getClickBnText() != null ? adData.getClickBnText() : "");
        // The close icon removes the popup and releases the ad, so the next show loads a new one.
        popup.findViewById(AdResourceIds.Id.close_iv).setOnClickListener(v -> close());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(popup,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A click or a display error both close the popup after reporting.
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
                // Guarded because close can already have cleared adData; the report carries the
                // ad's eCPM, zero revenue and empty currency and network.
                if (adData != null) {
                    AdEventTracker.getInstance().reportShow(activity, AdSlot.AdSourceKind.NATIVE, placementId, new AdEcpmInfo(Double.valueOf(adData.getECPM()), 0d, "", ""));
                }
            }
        });
        // Only the button is registered as a click view; the container's first child is passed as
        // the creative view.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(popup.findViewById(AdResourceIds.Id.click_bn));
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(container.getChildAt(0));
        adData.bindToView(activity, container, nativeAdConfig.toMap(), clickViews, creativeViews);
        ComplianceInfoBinder.bindCompliance(activity, adData, container);
        // Raised once per popup shown; close lowers it again.
        HTMonitor.adShowCount.getAndIncrement();
        HTMonitor.setAdPlaying(true);
        listener.onShown();
    }

    /**
     * Removes the popup and drops its ad, so the next show loads a fresh one.
     */
    public void close() {
        // A second close, such as pause after a click, returns here, so the counter falls once per
        // popup.
        if (popup == null) {
            return;
        }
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
        // Pausing drops the popup and its ad; resume does not restore it.
        close();
    }

    @Override
    public void resume() {
    }

    /**
     * Loads one ad unless one is loading or loaded; showWhenReady asks for it to show once ready.
     */
    @Override
    public void requestAd(boolean showWhenReady) {
        // Stored before the guard, so a call made while a load is running still decides whether
        // that load shows; e.g. requestAd(true) during a preload makes the preloaded ad show on
        // arrival.
        this.showWhenReady = showWhenReady;
        if (!initialized || loading || adData != null) {
            return;
        }
        loading = true;
        // A new loader for each request, kept so destroy can end it.
        nativeAdvanceAd = new NativeAdvanceAd(activity, placementId, loadListener);
        nativeAdvanceAd.loadAd();
    }

    @Override
    public int getDuration() {
        // This ad type reports no duration.
        return 0;
    }

    @Override
    public boolean isLoaded() {
        return adData != null;
    }

    @Override
    public void destroy() {
        // Closing first restores the HTMonitor counters before the loader is destroyed and the
        // activity is dropped.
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
