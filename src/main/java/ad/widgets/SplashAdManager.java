/*
 * Shows a splash ad on an activity and finishes that activity once the ad is dismissed or fails.
 * show constructs an instance, whose constructor builds the listener first, stores the activity,
 * then creates a portrait or landscape splash ad by the current orientation with that listener.
 * Show and click events are reported to AdEventTracker with the splash placement id.
 */
package ad.widgets;

import android.app.Activity;
import android.content.res.Configuration;

import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.ht.adsdk.core.config.AdConfig;

import app.lorveno.slot.AdSlot;

import app.lorveno.util.AdLogger;

import app.lorveno.track.AdEventTracker;

public class SplashAdManager {
    public static final String TAG = "HT_AD_" + SplashAdManager.class.getSimpleName();
    public Activity activity;
    public SplashAdManager instance;
    public ISplashAdListener splashListener;
    public SplashAd   splashAd;
    public LandSplashAd landSplashAd;

    /**
     * initListener must run before loadAd, which hands splashListener to the ad at construction;
     * the activity must also be set first because loadAd reads its configuration.
     */
    public SplashAdManager(Activity activity) {
        initListener();
        this.activity = activity;
        this.instance = this;
        loadAd();
    }

    public static void show(Activity activity){// 直接初始化

       new SplashAdManager(activity);
    }

    public void loadAd() {
        AdLogger.log(TAG,"loadSplashAd");
        // The ad gets 3000 ms to fetch before failing, and no preload page is shown.
        SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(3000L)
                .setShowPreLoadPage(false).build();
        // Only one of splashAd and landSplashAd is assigned per instance; any orientation other
        // than landscape, undefined included, uses the portrait ad.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){// 横屏
            landSplashAd = new LandSplashAd(activity, AdConfig.settings.getSplashPlacementId(), splashListener, splashAdParams);
        }else { // 竖屏/默认
            splashAd = new SplashAd(activity,AdConfig.settings.getSplashPlacementId(), splashListener,splashAdParams);
        }
    }
    public final void initListener() {
        splashListener = new ISplashAdListener() {
            @Override
            public void onAdDismissed() {
                destroyAds();
            }
            @Override
            public void onAdFailed(int i, String s) {
                destroyAds();
            }
            @Override
            public void onAdShow() {
                AdEventTracker.getInstance().trackShow(activity,AdSlot.AdSourceKind.SPLASH,AdConfig.settings.getSplashPlacementId(),null);
            }

            @Override
            public void onAdClick() {
                AdEventTracker.getInstance().trackClick(activity,AdSlot.AdSourceKind.SPLASH,AdConfig.settings.getSplashPlacementId(),null);
            }

            // The placement-id overloads of failure and show are left empty; only the other
            // overloads act.
            @Override
            public void onAdFailed(String placementId) {
            }

            @Override
            public void onAdShow(String placementId) {

            }

        };
    }
    /**
     * Destroys whichever ad was created, then finishes the activity, so dismissal and failure both
     * close the host screen.
     */
    public final void destroyAds() {
        if(splashAd != null){
            // 销毁广告
            splashAd.destroyAd();
        }
        if(landSplashAd != null){
            // 销毁广告
            landSplashAd.destroyAd();
        }
        activity.finish();
    }
}
