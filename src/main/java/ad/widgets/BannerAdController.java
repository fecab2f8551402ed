/*
 * Places a single banner ad in a container view attached to the activity's window decor view, and
 * drives its load, display and teardown. The constructor runs initAdLoader through init, which
 * lays out the container from the configured alignment and offset, builds one listener and creates
 * the first BannerAd; load then requests ad content. The listener shows the container only when
 * the ad reports ready, and releases the ad on close, click or failure, so the next show or load
 * builds a fresh BannerAd with the same listener. bannerAd and adReady are the state shared
 * between the public methods and the listener callbacks.
 */
package ad.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.ht.adsdk.AdResourceIds;
import com.ht.adsdk.core.config.AdConfig;

import app.util.AdManager;

import app.message.ToastHelper;

import app.lorveno.ad.VideoAd;

import app.lorveno.slot.AdSlot;

import app.ecpm.AdEcpmInfo;

import app.lorveno.util.AdLogger;
import app.lorveno.util.DensityUtil;

import app.lorveno.track.AdEventTracker;

import ad.callback.AdListener;

/**
 * Description:
 * 横幅广告 控制器
 */
public class BannerAdController implements VideoAd {

    private static final String TAG = "HT_AD_" + BannerAdController.class.getSimpleName();

    /**
     * Created in initAdLoader and again by load after each release; releaseAd sets it back to
     * null.
     */
    private BannerAd bannerAd;

    /**
     * Built once in initAdLoader and attached to every BannerAd instance, so callbacks keep
     * reaching this controller across reloads.
     */
    private IBannerAdListener adListener;

    private Activity activity;

    private final int adType = 1;

    /**
     * Inflated once and kept attached to the decor view; releaseAd only hides and empties it.
     */
    private FrameLayout adContainer;
    /**
     * Counts onAdClose callbacks and is never reset.
     */
    int closeCount = 0;
    AdListener callback;
    /**
     * True from onAdReady until the next releaseAd; show skips loading while it is set.
     */
    boolean adReady;
    /**
     * False when no banner id is configured or banners are disabled; load, show and close then
     * return at once and isReady reports false.
     */
    boolean initialized;

    public BannerAdController(Activity activity, AdListener callback) {
        this.activity = activity;
        this.callback = callback;
        // Layout and the first BannerAd are set up right away, so the activity must already have a
        // window.
        init();
    }

    @Override
    public void tr() {

    }

    @Override
    public void load() {
        if (!initialized) {
            return;
        }
        AdLogger.d(TAG, "loadBannerAd");
        // A new ad is built only after releaseAd has cleared the old one; otherwise the existing
        // instance is reloaded. The container is emptied first so it holds at most one ad view.
        if (bannerAd == null) {
            adContainer.removeAllViews();
            bannerAd = new BannerAd(activity, AdConfig.INSTANCE.getBannerId());
            //banner广告监听模式设置
            bannerAd.setAdListener(adListener);
            //广告视图展现
            View adView = bannerAd.getAdView();
            adContainer.addView(adView);
            adContainer.setVisibility(View.GONE);
        }
        // Whether the instance is fresh or reused, the container stays hidden until onAdReady.
        bannerAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // Reports only whether setup succeeded, not whether ad content has loaded; adReady tracks
        // that.
        return initialized;
    }

    @Override
    public void show() {
        if (!initialized) {
            return;
        }
        AdLogger.d(TAG,"refreshBanner" + adReady);
        // Show never makes the container visible itself; onAdReady does once the load finishes,
        // and an ad that is already ready is left alone.
        if (!adReady) {
            load();
        }
    }

    @Override
    public void close() {
        if (!initialized) {
            return;
        }
        releaseAd();
    }

    private ViewGroup getDecorView(Activity activity) {
        // The container is overlaid on the whole window rather than placed in the activity's
        // content layout.
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private void releaseAd() {
        AdLogger.d(TAG, "close");
        adContainer.setVisibility(View.GONE); //隐藏广告栏
        if (bannerAd != null) {
            // Views are removed before destroyAd so the container no longer holds the released
            // ad's view.
            adContainer.removeAllViews();
            bannerAd.destroyAd();
            bannerAd = null;
        }
        adReady = false;
    }

    private void initAdLoader() {
        AdLogger.d(TAG,"initAdLoader");
        // Without a banner id, or with banners disabled, no container is inflated or attached.
        if (TextUtils.isEmpty(AdConfig.INSTANCE.getBannerId()) || !AdConfig.INSTANCE.isBannerEnabled()) {
            initialized = false;
            return;
        }

        // Inflated with a null parent; its layout params come from lp when it is added to the
        // decor view.
        adContainer = (FrameLayout) LayoutInflater.from(activity).inflate(AdResourceIds.Layout.com_ht_adsdk_layout_banner, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        String position = AdConfig.INSTANCE.getBannerHorizontal();
        // The offset is halved and converted from dp to pixels, so an offset of 20 gives a 10 dp
        // margin on the aligned side; zero or negative offsets add no margin for LEFT or RIGHT.
        Integer margin = AdConfig.INSTANCE.getBannerOffset();
        int gravity = Gravity.CENTER_HORIZONTAL;
        if (position.equals(com.ht.adsdk.core.config.AdLayoutConfig.HorizontalAlign.LEFT.name())) {
            gravity = Gravity.START;
            if (margin > 0) {
                lp.leftMargin = DensityUtil.dp2px(activity, margin.floatValue() / 2);
            }
        } else if (position.equals(com.ht.adsdk.core.config.AdLayoutConfig.HorizontalAlign.RIGHT.name())) {
            gravity = Gravity.END;
            if (margin > 0) {
                lp.rightMargin = DensityUtil.dp2px(activity, margin.floatValue() / 2);
            }
        } else {
            // For centred banners the sign picks the side: 20 gives a 10 dp left margin, -20 gives
            // a 10 dp right margin, and 0 sets a right margin of 0.
            if (margin > 0) {
                lp.leftMargin = DensityUtil.dp2px(activity, margin.floatValue() / 2);
            } else {
                lp.rightMargin = DensityUtil.dp2px(activity, Math.abs(margin.floatValue()) / 2);
            }
        }
        String verticalPosition = AdConfig.INSTANCE.getBannerVertical();
        // Any vertical value other than TOP puts the banner at the bottom.
        gravity |= verticalPosition.equals(com.ht.adsdk.core.config.AdLayoutConfig.VerticalAlign.TOP.name()) ? Gravity.TOP : Gravity.BOTTOM;
        lp.gravity = gravity;
        // The configured index sets the container's stacking order among the decor view's
        // children.
        getDecorView(activity).addView(adContainer, AdManager.getInstance().getConfig().getBannerViewIndex(), lp);
        adListener = new IBannerAdListener() {
            @Override
            public void onAdShow() {
                AdLogger.d(TAG, "banner show");

                if (bannerAd != null) {
                    // eCPM is read from the live instance when the show is reported; the other
                    // fields are filled with zero and empty strings.
                    AdEcpmInfo info = new AdEcpmInfo(Double.valueOf(bannerAd.getECPM()), 0d, "", "");
                    AdEventTracker.getInstance().reportShow(activity, AdSlot.AdSourceKind.BANNER, AdConfig.INSTANCE.getBannerId(), info);
                }

            }

            @Override
            public void onAdClose() {
                callback.onAdClose();
                AdLogger.d(TAG, "banner onAdClose");
                closeCount++;
                // Releasing here means the next show or load builds a new BannerAd.
                closeFromListener(BannerAdController.this);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                String logMsg = "onAdLoadFailed, code=" + code + ", msg=" + msg;
                AdLogger.d(TAG, logMsg);
                ToastHelper.showErrorToast(activity, code, "banner");
                callback.onAdShow();
                // A failed ad is released so that a later show retries with a new instance.
                closeFromListener(BannerAdController.this);
                AdEventTracker.getInstance().reportLoadFailed(activity, "BANNER", "LoadFailed code=" + code + ", msg=" + msg);
            }

            @Override
            public void onAdFailed(String msg) {
            }

            @Override
            public void onAdReady() {
                callback.onAdReady();
                AdLogger.d(TAG, "banner load success.");
                // The container becomes visible only here, after content has loaded.
                adContainer.setVisibility(View.VISIBLE);
                if (bannerAd.getAdView() != null) {
                    AdLogger.d(TAG,"AAAAAAAAAA");
                }
                adReady = true;
            }

            @Override
            public void onAdClick() {
                AdLogger.d(TAG, "banner click");
                // A click also releases the ad and hides the banner.
                closeFromListener(BannerAdController.this);
            }
        };
        // 创建广告实例
        bannerAd = new BannerAd(activity, AdConfig.INSTANCE.getBannerId());
        //banner广告监听模式设置
        bannerAd.setAdListener(adListener);
        //广告视图展现
        View adView = bannerAd.getAdView();
        // Same construction as in load; the ad view sits in the hidden container until onAdReady.
        adContainer.addView(adView);
        adContainer.setVisibility(View.GONE);
        // Set only after the container, listener and first ad exist, so the other methods can rely
        // on them.
        initialized = true;
        callback.onAdFail();
    }

    /**
     * Static helper the anonymous listener uses to release through an explicit controller
     * reference.
     */
    private static void closeFromListener(BannerAdController controller) {
        controller.releaseAd();
    }

    @Override
    public void destroy() {
        // The activity reference is dropped even when initialization failed.
        this.activity = null;
        if (!initialized) {
            return;
        }
        if (bannerAd != null) {
            bannerAd.destroyAd();
        }
    }

    @Override
    public boolean init() {
        // Calling init again repeats the whole setup, including inflating and attaching another
        // container.
        initAdLoader();
        return initialized;
    }
}
