/*
 * Shows a native ad SDK banner on top of an activity's decor view. The constructor calls
 * initialize, which builds the SDK load listener, the close listener and two layout parameter
 * sets, then marks the object ready. show() asks the SDK for an ad, and the load listener keeps
 * the first returned item. renderAd then inflates a container, attaches it to the decor view and
 * binds the ad data, its click views and, for some creative types, a media view. releaseAd undoes
 * all of that, and pause, close, click and error all go through it.
 */
package ad.widgets;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.ht.adsdk.AdResourceIds;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AdLayoutConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import app.util.AdManager;

import app.lorveno.ad.SplashAd2;

import app.lorveno.slot.AdSlot;

import app.ecpm.AdEcpmInfo;

import app.lorveno.util.AdLogger;
import app.lorveno.util.DensityUtil;

import app.lorveno.track.AdEventTracker;

import ad.callback.AdListener;

import app.message.ToastHelper;

import ad.nativeview.NativeAdViewFactory;
import ad.nativeview.NativeAdConfig;
import ad.nativeview.ComplianceInfoBinder;

/**
 * 信息流
 */
public class NativeBannerAd2 implements SplashAd2 {
    public static final String logTag = "HT_AD_" + NativeBannerAd2.class.getSimpleName();
    public View                adView;
    public NativeAdvanceContainer adContainer;
    public NativeAdvanceAd        nativeAd;
    public INativeAdvanceData adData;
    public NativeAdConfig nativeAdConfig;
    /**
     * Set only at the end of initialize; while false, every public method returns early except
     * destroy, which still drops the activity.
     */
    public boolean             initialized;
    public boolean             paused              = false;
    public INativeAdvanceLoadListener loadListener;
    public NativeAdViewFactory.CloseListener       closeListener;
    public Activity            activity;
    public String              placementId;
    public AdListener          adCallback;
    /**
     * Both layout builders write these fields, and buildSecondaryLayout runs second, so after
     * initialize they hold the secondary size. The layout params use adWidth with a wrap-content
     * height, and adHeight is not read by them.
     */
    public int                 adWidth;
    public int                 adHeight;
    public android.widget.FrameLayout.LayoutParams primaryLayoutParams;
    public android.widget.FrameLayout.LayoutParams secondaryLayoutParams;
    public final        Handler mainHandler = new Handler(Looper.getMainLooper());


    public NativeBannerAd2(final Activity activity, final String id, final AdListener callback) {
        this.placementId = id;
        this.activity = activity;
        this.adCallback = callback;
        // initialize runs before the image loader and nativeAdConfig exist, and it calls
        // adCallback.onAdFail synchronously, so that callback runs while nativeAdConfig is still
        // null.
        this.initialize();

        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(activity);
        ImageLoader.getInstance().init(configuration);
        // renderAd reads this through toMap(), which only happens after a load, so it is always
        // set by then.
        this.nativeAdConfig = new NativeAdConfig(activity);
    }


    public final ViewGroup getDecorView(final Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    public final void buildPrimaryLayout() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        final String horizontalAlign = AdConfig.config.getHorizontalAlign();
        final Integer horizontalMargin = AdConfig.config.getHorizontalMargin();
        final String verticalAlign = AdConfig.config.getVerticalAlign();

        final Boolean fullWidth = AdConfig.config.isFullWidth();
        final Double width = AdConfig.config.getWidth();
        final Double aspect = AdConfig.config.getAspectRatio();
        // Full width takes the shorter screen side, so the banner fits in both orientations.
        // Otherwise the configured width is halved and converted from dp, so a width of 600
        // becomes dpToPx(300).
        if (fullWidth) {
            adWidth = Math.min(metrics.heightPixels, metrics.widthPixels);
        } else {
            adWidth = DensityUtil.dpToPx(activity, width.floatValue() / 2.0F);
        }
        // Height keeps the configured proportion: with width 600 and aspect 100, adHeight is
        // adWidth / 6.
        adHeight = (int) (adWidth / (width / aspect));

        primaryLayoutParams = new android.widget.FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (horizontalAlign.equals(AdLayoutConfig.HorizontalAlign.LEFT.name())) {
            primaryLayoutParams.gravity = Gravity.START;
            if (horizontalMargin > 0) {
                primaryLayoutParams.leftMargin = DensityUtil.dpToPx(activity, horizontalMargin.floatValue() / 2.0F);
            }
        } else if (horizontalAlign.equals(AdLayoutConfig.HorizontalAlign.RIGHT.name())) {
            primaryLayoutParams.gravity = Gravity.END;
            if (horizontalMargin > 0) {
                primaryLayoutParams.rightMargin = DensityUtil.dpToPx(activity, horizontalMargin.floatValue() / 2.0F);
            }
        } else {
            primaryLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            if (horizontalMargin > 0) {
                primaryLayoutParams.leftMargin = DensityUtil.dpToPx(activity, horizontalMargin.floatValue() / 2.0F);
            } else {
                primaryLayoutParams.rightMargin = DensityUtil.dpToPx(activity, Math.abs(horizontalMargin.floatValue()) / 2.0F);
            }
        }

        // Any value other than TOP, including an unknown one, pins the banner to the bottom.
        if (verticalAlign.equals(AdLayoutConfig.VerticalAlign.TOP.name())) {
            primaryLayoutParams.gravity |= Gravity.TOP;
        } else {
            primaryLayoutParams.gravity |= Gravity.BOTTOM;
        }
    }

    /**
     * Mirrors buildPrimaryLayout using the secondary config values, and overwrites adWidth and
     * adHeight with the secondary size.
     */
    public final void buildSecondaryLayout() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        final String horizontalAlign = AdConfig.config.getSecondaryHorizontalAlign();
        final Integer horizontalMargin = AdConfig.config.getSecondaryHorizontalMargin();
        final String verticalAlign = AdConfig.config.getSecondaryVerticalAlign();

        final Boolean secondaryFullWidth = AdConfig.config.isSecondaryFullWidth();
        final Double width = AdConfig.config.getSecondaryWidth();
        final Double aspect = AdConfig.config.getSecondaryAspectRatio();

        if (secondaryFullWidth) {
            adWidth = Math.min(metrics.heightPixels, metrics.widthPixels);
        } else {
            adWidth = DensityUtil.dpToPx(activity, width.floatValue() / 2.0F);
        }
        adHeight = (int) (adWidth / (width / aspect));

        secondaryLayoutParams = new android.widget.FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (horizontalAlign.equals(AdLayoutConfig.HorizontalAlign.LEFT.name())) {
            secondaryLayoutParams.gravity = Gravity.START;
            if (horizontalMargin > 0) {
                secondaryLayoutParams.leftMargin = DensityUtil.dpToPx(activity, horizontalMargin.floatValue() / 2.0F);
            }
        } else if (horizontalAlign.equals(AdLayoutConfig.HorizontalAlign.RIGHT.name())) {
            secondaryLayoutParams.gravity = Gravity.END;
            if (horizontalMargin > 0) {
                secondaryLayoutParams.rightMargin = DensityUtil.dpToPx(activity, horizontalMargin.floatValue() / 2.0F);
            }
        } else {
            secondaryLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            if (horizontalMargin > 0) {
                secondaryLayoutParams.leftMargin = DensityUtil.dpToPx(activity, horizontalMargin.floatValue() / 2.0F);
            } else {
                secondaryLayoutParams.rightMargin = DensityUtil.dpToPx(activity, Math.abs(horizontalMargin.floatValue()) / 2.0F);
            }
        }
        if (verticalAlign.equals(AdLayoutConfig.VerticalAlign.TOP.name())) {
            secondaryLayoutParams.gravity |= Gravity.TOP;
        } else {
            secondaryLayoutParams.gravity |= Gravity.BOTTOM;
        }
    }

    /**
     * Each load creates a new NativeAdvanceAd, destroying one still on its way. Loads are dropped
     * while paused or before initialization.
     */
    public final void loadAd() {
        if (!initialized || paused) {
            return;
        }
        if (nativeAd != null) {
            nativeAd.destroyAd();
        }
        nativeAd = new NativeAdvanceAd(activity, placementId, loadListener);
        nativeAd.loadAd();
    }

    /**
     * Order matters. The SDK ad and its data are freed first, then the factory's views are
     * cleared, and finally the banner view is detached from its parent, normally the decor view.
     * Each field is nulled, so a second call does nothing.
     */
    public void releaseAd() {
        if (!initialized) {
            return;
        }
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
        if (adData != null) {
            adData.release();
            adData = null;
        }
        NativeAdViewFactory.clearViews();
        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView = null;
        }
    }

    /**
     * Both listeners and both layout param sets must exist before initialized is set.
     * adCallback.onAdFail() (which enters the banner rotation) is signalled only once setup has
     * finished.
     */
    public final void initialize() {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        loadListener = new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> nativeAdvanceDataList) {
                AdLogger.debug(logTag, "MobListener=> onAdSuccess");
                // Only the first item of the list is used. An empty or null list is reported
                // through onAdShow, the same call that onAdFailed makes.
                if (nativeAdvanceDataList != null && nativeAdvanceDataList.size() > 0) {
                    adCallback.onAdReady();
                    // releaseAd here destroys and nulls nativeAd, the loader that just delivered
                    // this list. It also removes the previous banner before the new item is
                    // stored.
                    releaseAd();
                    adData = nativeAdvanceDataList.get(0);
                    if (adData != null) {
                        renderAd();
                    }
                } else {
                    adCallback.onAdShow();
                }
            }

            @Override
            public void onAdFailed(int resultCode, String msg) {
                ToastHelper.showErrorToast(activity, resultCode, "自渲染信息流");
                adCallback.onAdShow();
                AdLogger.debug(logTag, "MobListener=> onAdFailed ret =" + resultCode + ",msg =" + msg);
                AdEventTracker.getInstance().trackError(activity, "NATIVE_BANNER", "Load code=" + resultCode + ", msg=" + msg);
            }
        };

        closeListener = new NativeAdViewFactory.CloseListener() {
            @Override public void onClose() {
                //内置广告关闭事件
                releaseAd();
                adCallback.onAdClose();
                AdLogger.debug(logTag, "mICloseListener onClose");
            }
        };

        // Both parameter sets are built now because renderAd picks between them per ad, and
        // building them only later would leave it without one.
        buildPrimaryLayout();
        buildSecondaryLayout();

        initialized = true;
        adCallback.onAdFail();
    }

    public final void renderAd() {
        // Expired or missing data is skipped silently and no new load is started.
        if (adData == null || !adData.isAdValid()) {
            return;
        }
        // Inflated without a parent, so the decor view's layout params passed to addView govern
        // its size and gravity.
        adView = LayoutInflater.from(activity).inflate(AdResourceIds.Layout.com_ht_adsdk_layout_native_advance, null);
        adContainer = adView.findViewById(AdResourceIds.Id.com_ht_adsdk_native_banner_container);
        // Kept hidden until it is attached at the configured index, then cleared of any old
        // children and shown.
        adContainer.setVisibility(View.GONE);
        // creative type 3 uses the primary layout, all others the secondary one
        getDecorView(activity).addView(adView, AdManager.getInstance().getConfig().getBannerViewIndex(),
                adData.getCreativeType() == 3 ? primaryLayoutParams : secondaryLayoutParams);
        adContainer.removeAllViews();
        adContainer.setVisibility(View.VISIBLE);
        final View itemView = NativeAdViewFactory.createView(activity, adContainer, adData, closeListener);
        if (itemView == null) {
            AdLogger.debug(logTag, "null view");
            // If the factory cannot build a view for this data, the banner is released and show()
            // starts a fresh load, unless the object is paused.
            releaseAd();
            show();
        } else {
            adContainer.addView(itemView);
            itemView.setVisibility(View.VISIBLE);

            adData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onClick() {
                    AdLogger.debug(logTag, "MobListener=> onClick");
                    // A click or an SDK error removes the banner; no new load is requested here.
                    releaseAd();
                }

                @Override
                public void onError(int code, String msg) {
                    AdEventTracker.getInstance().trackError(activity, "NATIVE_BANNER", "onError code=" + code + ", msg=" + msg);
                    releaseAd();
                }

                @Override
                public void onShow() {
                    AdLogger.debug(logTag, "MobListener=> onAdShow");
                    if (adData != null) {
                        // The ECPM reported by the ad data is passed to the tracker along with the
                        // placement and source kind.
                        AdEventTracker.getInstance().trackShow(activity, AdSlot.AdSourceKind.NATIVE_ZXR, placementId, new AdEcpmInfo(Double.valueOf(adData.getECPM()), 0.00, "", ""));
                    }
                }
            });

            // The SDK treats views in the first list as click targets and views in the second as
            // creative areas.
            List<View> clickActionViewList = new ArrayList<>();
            clickActionViewList.add(adView.findViewById(AdResourceIds.Id.interaction_rl));
            List<View> creativeViewList = new ArrayList<>();
            creativeViewList.add(adView.findViewById(AdResourceIds.Id.native_ads_view));
            adData.bindToView(activity, adContainer, nativeAdConfig.toMap(), clickActionViewList, creativeViewList);

            ComplianceInfoBinder.bindCompliance(activity, adData, adContainer);
            // Only creative types 13 and 16 get a MediaView bound from the item's video_container.
            // Its callbacks only log, and a playback error is also tracked.
            if (adData.getCreativeType() == 13 || adData.getCreativeType() == 16) {
                MediaView mediaView = itemView.findViewById(AdResourceIds.Id.video_container);
                adData.bindMediaView(itemView.getContext(), mediaView, new INativeAdvanceMediaListener() {
                    @Override public void onVideoPlayStart() {
                        AdLogger.debug(logTag, "MobListener=> onVideoPlayStart");
                    }

                    @Override public void onVideoPlayComplete() {
                        AdLogger.debug(logTag, "MobListener=> onVideoPlayComplete");
                    }

                    @Override public void onVideoPlayError(int errorCode, String msg) {
                        AdLogger.debug(logTag, "MobListener=> onVideoPlayError :code = " + errorCode + ",msg = " + msg);

                        AdEventTracker.getInstance().trackError(activity, "NATIVE_BANNER", "PlayError code=" + errorCode + ", msg=" + msg);

                    }
                });
            }
        }
    }


    @Override
    public boolean isReady() {
        return initialized;
    }

    @Override
    public void show() {
        if (!initialized) {
            return;
        }
        // Each call starts a new load; loadAd drops it while paused.
        loadAd();
    }

    @Override
    public void pause() {
        if (!initialized) {
            return;
        }
        // The flag is set before releasing, so a load that is still pending cannot start again
        // until resume.
        paused = true;
        releaseAd();
    }

    @Override
    public void resume() {
        if (!initialized) {
            return;
        }
        // Clears the flag without loading; the next show() fetches a banner.
        paused = false;
    }

    @Override
    public void destroy() {
        if (initialized) {
            releaseAd();
        }
        // activity is dropped even when initialization never happened, and any later load would
        // have no activity to use.
        activity = null;
    }
}
