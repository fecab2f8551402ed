/*
 * A process-wide singleton that decides which ad to show or request and when, driven by scene ids,
 * a periodic timer tick and ad-controller callbacks. isSupported maps a scene id to show and
 * request calls on the reward, full-video, insert and native controllers and records the id in
 * HTMonitor.currentScene. The ready and shown callbacks built in startAds read that id back to
 * chain a second ad after DELAY_MILLIS, and the random helpers reset it to 0 so a chain fires
 * once. Banner rotation shares showAdTypes, showPos and showAdType between the banner callbacks,
 * showBanner, hideCurrentAd and getBannerRefreshInterval. startAds must run before the other ad
 * methods, since it creates every controller they call.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.ht.adsdk.BaseSplashActivity;
import com.ht.adsdk.HTSplashActivity;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AppConfig;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.ya.Ads;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.lorveno.base.ActivityMonitor;
import app.lorveno.base.AdSdkBase;
import app.lorveno.ad.AdProvider;

import app.message.ToastHelper;

import app.lorveno.slot.AdSlot;

import app.lorveno.listener.AdEventAdapter;
import app.lorveno.listener.AdEventListener;
import app.lorveno.listener.AdRequestConfig;

import app.lorveno.util.AdLogger;
import app.lorveno.util.PrivacyGuard;

import app.lorveno.track.AdEventTracker;

import ad.widgets.BannerAdController;
import ad.widgets.BottomMenuAd;
import ad.widgets.DrawAdController;
import ad.widgets.FeedAdController;
import ad.widgets.InterstitialAdController;
import ad.widgets.NativeAdController;
import ad.widgets.NativeBannerAd2;
import ad.widgets.NativeBannerFallback;
import ad.widgets.RewardAdController;

import ad.handler.AdMessageHandler;

import ad.callback.AdListener;

public class AdManager extends AdSdkBase implements AdProvider {

    /**
     * Eagerly created shared instance; attach passes it to Ads.init, and getInstance returns the
     * same object.
     */
    public static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the banner refresh period in milliseconds. Right after isFirst is set (at start and
     * by each banner onAdShow) it returns 1 once, so the next onTimerTick check always passes.
     * Otherwise the seconds come from config for the type at showPos, e.g. a native banner 1
     * setting of 20 gives 20000.
     */
    public final int getBannerRefreshInterval() {
        if (isFirst) {
            isFirst = false;
            return 1;
        }
        int intervalSeconds = 30;
        if (AppConfig.review()) {
            intervalSeconds = AppConfig.adConfig.getBannerIntervalSeconds();
        } else {
            // An empty rotation list keeps 30 seconds, because get on an empty list would throw;
            // showPos is kept inside the list bounds by showBanner.
            if (showAdTypes.size() > 0) {
                switch (showAdTypes.get(showPos)) {
                    case Banner:
                        intervalSeconds = AppConfig.adConfig.getBannerIntervalSeconds();
                        break;
                    case NativeBanner1:
                        intervalSeconds = AppConfig.adConfig.getNativeBanner1IntervalSeconds();
                        break;
                    case NativeBanner2:
                        intervalSeconds = AppConfig.adConfig.getNativeBanner2IntervalSeconds();
                        break;
                    default:
                        intervalSeconds = 30;
                        break;
                }
            }
        }
        // A configured zero falls back to 30 seconds before converting to milliseconds, so the
        // result is never 0.
        return (intervalSeconds != 0 ? intervalSeconds : 30) * 1000;
    }

    @Override
    public boolean isSupported(Integer sceneId) {
        if (AppConfig.review()) {
            showReviewingAd();
            return false;
        } else {
            // Set before the switch so the ready and shown callbacks created in startAds can chain
            // a follow-up ad for the same scene.
            HTMonitor.currentScene = sceneId;
            switch (sceneId) {
                case 1:
                    fullVideoAd.show();
                    break;
                case 2:
                    fullVideoAd.show();
                    // Preloads the insert; when the full video becomes ready in scene 2, its
                    // onReady shows the insert after DELAY_MILLIS.
                    insertAd.requestAd(false);
                    break;
                case 4:
                    insertAd.show();
                    break;
                case 6:
                    nativeAd.show();
                    break;
                case 7:
                    rewardAd.requestAd(false);
                    break;
                case 8:
                    nativeAd.show();
                    // Clearing the scene stops the callbacks from chaining here; the follow-up is
                    // instead sent to AdMessageHandler as message 30 after 700 ms.
                    HTMonitor.currentScene = 0;
                    AdMessageHandler.getInstance().schedule(30, 700L);
                    break;
                case 9:
                    rewardAd.requestAd(false);
                    insertAd.requestAd(false);
                    break;
                case 10:
                    nativeAd.show();
                    HTMonitor.currentScene = 0;
                    AdMessageHandler.getInstance().schedule(31, 700L);
                    break;
                case 11:
                    insertAd.show();
                    HTMonitor.currentScene = 0;
                    AdMessageHandler.getInstance().schedule(30, 700L);
                    break;
                case 12:
                    insertAd.show();
                    HTMonitor.currentScene = 0;
                    AdMessageHandler.getInstance().schedule(31, 700L);
                    break;
                case 13:
                    fullVideoAd.show();
                    nativeAd.requestAd(false);
                    break;
                case 14:
                    rewardAd.requestAd(false);
                    nativeAd.requestAd(false);
                    break;
                case 15:
                    rewardAd.requestAd(false);
                    fullVideoAd.requestAd(false);
                    break;
                case 16:
                    fullVideoAd.show();
                    // Paired with the full-video onReady branch for scene 16, which requests the
                    // reward ad once the full video is ready.
                    rewardAd.setAutoPlay(false);
                    break;
                case 17:
                    // Draws 0 to 99 against getRandomThreshold: a threshold of 30 takes the first
                    // branch about 30% of the time, 0 never takes it and 100 or more always does.
                    if ((new Random().nextInt(100)) < AppConfig.adConfig.getRandomThreshold()) {
                        rewardAd.requestAd(false);
                        insertAd.requestAd(false);
                    } else {
                        insertAd.show();
                    }
                    // Requested in both branches, so the native ad is loading whichever way the
                    // draw goes.
                    nativeAd.requestAd(false);
                    break;
                case 18:
                    if ((new Random().nextInt(100)) < AppConfig.adConfig.getRandomThreshold()) {
                        rewardAd.requestAd(false);
                    } else {
                        fullVideoAd.show();
                    }
                    insertAd.requestAd(false);
                    nativeAd.requestAd(false);
                    break;
                case 19:
                    insertAd.show();
                    nativeAd.requestAd(false);
                    break;
                case 20:
                    fullVideoAd.show();
                    insertAd.requestAd(false);
                    nativeAd.requestAd(false);
                    break;
                case 21:
                    nativeAd.show();
                    insertAd.requestAd(false);
                    break;
                case 22:
                    nativeAd.show();
                    break;
                case 23:
                    // In the first branch the reward onReady for scene 23 later picks insert or
                    // native; in the second the native onShown for scene 23 may show the insert.
                    if ((new Random().nextInt(100)) < AppConfig.adConfig.getRandomThreshold()) {
                        rewardAd.requestAd(false);
                        nativeAd.requestAd(false);
                    } else {
                        nativeAd.show();
                    }
                    insertAd.requestAd(false);
                    break;
                case 24:
                    if ((new Random().nextInt(100)) < AppConfig.adConfig.getRandomThreshold()) {
                        nativeAd.show();
                        fullVideoAd.requestAd(false);
                    } else {
                        fullVideoAd.show();
                        nativeAd.requestAd(false);
                    }
                    insertAd.requestAd(false);
                    break;
                case 25:
                    if ((new Random().nextInt(100)) < AppConfig.adConfig.getRandomThreshold()) {
                        fullVideoAd.show();
                        nativeAd.requestAd(false);
                    } else {
                        nativeAd.show();
                    }
                    insertAd.requestAd(false);
                    break;
                case 26:
                    // Scenes 26 and 27 show one of insert or native and preload the other; the
                    // insert onReady for these scenes may then show the native ad.
                    if ((new Random().nextInt(100)) < AppConfig.adConfig.getRandomThreshold()) {
                        nativeAd.show();
                        insertAd.requestAd(false);
                    } else {
                        insertAd.show();
                        nativeAd.requestAd(false);
                    }
                    break;
                case 27:
                    if ((new Random().nextInt(100)) < AppConfig.adConfig.getRandomThreshold()) {
                        insertAd.show();
                        nativeAd.requestAd(false);
                    } else {
                        nativeAd.show();
                        insertAd.requestAd(false);
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Set by every banner onAdShow and cleared by getBannerRefreshInterval, which then returns 1
     * ms once.
     */
    public boolean isFirst = true;

    @Override
    public boolean isAntiAddictionPassed(Activity activity) {
        GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
            @Override
            public void exitGame() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        return true;
    }

    @Override
    public void attach(Application app) {
        super.attach(app);
        // WebView requires the data directory suffix to be set before any WebView is created in
        // the process, so it is done during attach.
        setWebViewDataSuffix();
        // Registers this manager and the message handler with Ads, which later answers
        // getCurrScene and triggerScene.
        Ads.init(getInstance(), AdMessageHandler.getInstance());
    }

    /**
     * Does nothing while pendingRequests reports any request; otherwise only scenes "4", "6" and
     * "10" show an ad, each of native, insert or full video with a one-in-three chance, after
     * which the scene is cleared.
     */
    public void showReviewingAd() {
        AdLogger.logTag(AdSdkBase.TAG, "showReviewingRandomAd");
        if (HTMonitor.pendingRequests.get() > 0) {
            return;
        }
        String currentScene = Ads.getCurrScene();
        if (!TextUtils.isEmpty(currentScene)) {
            switch (currentScene) {
                case "4":
                case "6":
                case "10":
                    int rand = new Random().nextInt(3);
                    if (rand == 0) {
                        nativeAd.show();
                    } else if (rand == 1) {
                        insertAd.show();
                    } else {
                        fullVideoAd.show();
                    }
                    HTMonitor.currentScene = 0;
                    break;
            }
        }
    }

    private void showSplashIfNeeded(Activity activity) {
        // Skips activities that are splash screens themselves, so the splash does not relaunch
        // from within itself, and skips review mode or a missing config.
        if (!(activity instanceof BaseSplashActivity) && !AppConfig.review()
                && AppConfig.adConfig != null) {
            HTSplashActivity.launch(application);
        }
    }

    @Override
    public ActivityMonitor.ActivityCallback createSplashListener() {
        // Lambda given to ActivityMonitor, so each activity it reports gets the splash check.
        return activity -> showSplashIfNeeded(activity);
    }

    @Override
    public ActivityMonitor.LifecycleCallbacks createAdCallback() {
        // Forwards ActivityMonitor lifecycle events to this manager; onStopped maps to destroyAds,
        // so ads are torn down when an activity stops rather than when it is destroyed.
        return new ActivityMonitor.LifecycleCallbacks() {
            @Override
            public void onStartAds(Activity activity) {
                AdManager.this.startAds(activity);
            }

            @Override
            public void onResumed(Activity activity) {
                AdManager.this.resumeAds(activity);
            }

            @Override
            public void onPaused(Activity activity) {
                AdManager.this.pauseAds(activity);
            }

            @Override
            public void onStopped(Activity activity) {
                AdManager.this.destroyAds(activity);
            }

            @Override
            public void onCreated(Activity activity) {
                AdManager.this.onAdActivityCreated(activity);
            }

            @Override
            public void onDestroyed(Activity activity) {
                AdManager.this.onAdActivityDestroyed(activity);
            }
        };
    }

    @Override
    public void onTimerTick() {
        if (!HTMonitor.isRunning()) {
            return;
        }
        // The pre-increment grows refreshCount on every running tick, even when no refresh is due.
        if ((++HTMonitor.refreshCount - lastRefreshCount) * 5000L >= getBannerRefreshInterval()) {
            AdLogger.log("MsgConst.MSG_REFRESH_BANNER");
            // Stored before scheduling message 6 so the next interval is counted from this tick.
            lastRefreshCount = HTMonitor.refreshCount;
            AdMessageHandler.getInstance().schedule(6, 0L);
        }

        if(AppConfig.review()){
            return;
        }

        if (HTMonitor.pendingRequests.get() > 0) {
            return;
        }
        // The null check comes first so has is never called on a null scene object.
        if (AppConfig.adConfig.getSceneJson() != null && AppConfig.adConfig.getSceneJson().has("0")) {
            Ads.triggerScene("0");
        } else if (HTMonitor.isRewardTimingEligible()) {
            // The counter grows on each eligible tick before the modulo below, so its first value
            // checked is 1.
            ++HTMonitor.rewardTimingCount;
            AdLogger.logTag(AdSdkBase.TAG, "getRewardTimingInsert:"+AppConfig.adConfig.getRewardTimingCount());

            // With N from getRewardTimingCount, every Nth eligible tick uses the timing placement
            // and the rest use the default: with N = 3, counts 3, 6 and 9 use it. N of 0 or less
            // always uses the default and avoids a modulo by zero.
            if (AppConfig.adConfig.getRewardTimingCount() > 0) {
                int timingCount = HTMonitor.rewardTimingCount;
                if (timingCount > 0 && timingCount % AppConfig.adConfig.getRewardTimingCount() == 0) {
                    feedAd.triggerPlacement(AppConfig.adConfig.getRewardTimingPlacement());
                } else {
                    feedAd.triggerPlacement(AppConfig.adConfig.getDefaultRewardPlacement());
                }
            } else {
                feedAd.triggerPlacement(AppConfig.adConfig.getDefaultRewardPlacement());
            }
        }
    }

    @Override
    public void startAds(Activity activity) {
        super.startAds(activity);
        // 启动自动的广告
        rewardAd = new RewardAdController(activity, AppConfig.adConfig.getRewardPlacement(), new AdEventListener() {
            @Override
            public void onFailed() {
                super.onFailed();
                // Outside review, a reward failure goes to reportFailure, which may show a
                // different slot.
                if (!AppConfig.review()) {
                    reportFailure(FailReason.RewardFailed);
                }
            }

            @Override
            public void onReady() {
                super.onReady();
                // Chaining is skipped in review mode and while any request is pending, so a ready
                // reward then shows nothing further here.
                if(AppConfig.review()){
                    return;
                }
                if (HTMonitor.pendingRequests.get() > 0) {
                    return;
                }
                if (HTMonitor.currentScene == 9) {
                    // Each follow-up is posted to the main looper with DELAY_MILLIS, so it runs on
                    // the UI thread 800 ms after the ready event.
                    new Handler(Looper.getMainLooper()).postDelayed(this::showInsertSlot, DELAY_MILLIS);
                } else if (HTMonitor.currentScene == 14) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::showNativeAdSlot, DELAY_MILLIS);
                } else if (HTMonitor.currentScene == 15) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::showFullVideoAdSlot, DELAY_MILLIS);
                } else if (HTMonitor.currentScene == 18) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::randomlyShowForScene18, DELAY_MILLIS);
                } else if (HTMonitor.currentScene == 17) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::randomlyShowInsert, DELAY_MILLIS);
                } else if (HTMonitor.currentScene == 23) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::randomlyShowForScene23, DELAY_MILLIS);
                } else {
                    // without scene config the insert message is only sent once the reward ad is ready
                    if ((AppConfig.adConfig.getSceneJson() == null || rewardAd.isReady()) && AppConfig.adConfig.getInsertAdType() != 0) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("adType", AppConfig.adConfig.getInsertAdType());
                        message.setData(bundle);
                        message.what = 27;
                        AdMessageHandler.getInstance().scheduleMessage(message, DELAY_MILLIS);
                    }
                }
            }

            private void randomlyShowInsert() {
                randomlyShowInsertOrReward();
            }

            private void randomlyShowForScene18() {
                // Scenes 18 and 23 both end in randomlyShowRewardOrInsert, which chooses between
                // the insert and native ads.
                randomlyShowRewardOrInsert();
            }

            private void randomlyShowForScene23() {
                randomlyShowRewardOrInsert();
            }

            private void showNativeAdSlot() {
                nativeAd.show();
            }

            private void showInsertSlot() {
                insertAd.show();
            }

            private void showFullVideoAdSlot() {
                fullVideoAd.show();
            }
        });
        // Full-video controller; its onReady chains a second ad by scene: 2 and 20 show the
        // insert, 13 the native ad, 16 requests the reward, and 18, 24 and 25 make a random
        // insert-or-native pick.
        fullVideoAd = new InterstitialAdController(AdSlot.AdSourceKind.FULL_VIDEO, activity, AppConfig.adConfig.getFullVideoPlacement(), new AdRequestConfig() {
            @Override
            public void onReady() {
                super.onReady();
                if(AppConfig.review()){
                    return;
                }
                if (HTMonitor.pendingRequests.get() > 0) {
                    return;
                }
                if (HTMonitor.currentScene == 2) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::showForScene2, DELAY_MILLIS);
                } else if (HTMonitor.currentScene == 13) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::showForScene13, DELAY_MILLIS);
                } else if (HTMonitor.currentScene == 16) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::preloadRewardAd, DELAY_MILLIS);
                } else if(HTMonitor.currentScene == 18 || HTMonitor.currentScene == 24 || HTMonitor.currentScene == 25){
                    new Handler(Looper.getMainLooper()).postDelayed(this::randomlyShowRewardOrFullVideo, DELAY_MILLIS);
                }else if (HTMonitor.currentScene == 20) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::showForScene20, DELAY_MILLIS);
                }
            }

            private void randomlyShowRewardOrFullVideo() {
                randomlyShowRewardOrInsert();
            }

            private void showForScene20() {
                insertAd.show();
            }

            private void preloadRewardAd() {
                rewardAd.requestAd(false);
            }

            private void showForScene13() {
                nativeAd.show();
            }

            private void showForScene2() {
                insertAd.show();
            }

            @Override
            public void onFailed() {
                if (!AppConfig.review()) {
                    // Outside review, a full-video failure goes to reportFailure, which shows the
                    // insert unless it is the third failure in a row.
                    reportFailure(FailReason.FullVideoFailed);
                }
            }
        });
        // Insert controller; its onReady shows the native ad for scenes 19 and 20, a random
        // insert-or-native pick for 17, and a random native ad for 26 and 27.
        insertAd = new InterstitialAdController(AdSlot.AdSourceKind.INSERT, activity, AppConfig.adConfig.getInsertPlacement(), new AdRequestConfig() {
            @Override
            public void onReady() {
                super.onReady();
                if(AppConfig.review()){
                    return;
                }
                if (HTMonitor.pendingRequests.get() > 0) {
                    return;
                }
                if (HTMonitor.currentScene == 19) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::showForScene19, DELAY_MILLIS);
                } else if (HTMonitor.currentScene == 20) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::showForScene20, DELAY_MILLIS);
                } else if (HTMonitor.currentScene == 17) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::randomlyShowInsert, DELAY_MILLIS);
                } else if (HTMonitor.currentScene == 26 || HTMonitor.currentScene == 27) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::randomlyShowNativeAdSlot, DELAY_MILLIS);
                }
            }

            private void randomlyShowInsert() {
                randomlyShowInsertOrReward();
            }

            private void randomlyShowNativeAdSlot() {
                randomlyShowNativeAd();
            }

            private void showForScene20() {
                nativeAd.show();
            }

            private void showForScene19() {
                nativeAd.show();
            }

            @Override
            public void onFailed() {
                if (!AppConfig.review()) {
                    // Outside review, an insert failure goes to reportFailure, which requests the
                    // reward unless it is the third failure in a row.
                    reportFailure(FailReason.InterstitialFailed);
                }
            }
        });
        nativeAd = new NativeAdController(activity, AppConfig.adConfig.getNativeAdPlacement(), new AdEventAdapter() {
            @Override
            public void onReady() {
                super.onReady();
                // Only scene 22 with a positive getFullVideoDelay schedules message 39; the
                // seconds become milliseconds, e.g. 3 gives 3000 ms. A null or non-positive delay
                // schedules nothing.
                if (HTMonitor.currentScene == 22 && AppConfig.adConfig.getFullVideoDelay() != null && AppConfig.adConfig.getFullVideoDelay() > 0) {
                    AdMessageHandler.getInstance().schedule(39, (long) (AppConfig.adConfig.getFullVideoDelay() * 1000));
                }
            }

            @Override
            public void onShown() {
                super.onShown();
                if(AppConfig.review()){
                    return;
                }
                if (HTMonitor.pendingRequests.get() > 0) {
                    return;
                }
                // Chains on shown rather than ready: scene 21 shows the insert, and 23, 24, 25 and
                // 27 may show it at random.
                if (HTMonitor.currentScene == 21) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::showForScene21, DELAY_MILLIS);
                } else if (HTMonitor.currentScene == 23 ||
                        HTMonitor.currentScene == 25 || HTMonitor.currentScene == 27 || HTMonitor.currentScene == 24) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::randomlyShowInsertSlot, DELAY_MILLIS);
                }
            }

            private void randomlyShowInsertSlot() {
                randomlyShowSecondaryInsert();
            }

            private void showForScene21() {
                insertAd.show();
            }
        });
        // The three banner controllers share one pattern. onAdFail appends the slot's type to
        // showAdTypes, so each repeated failure adds another entry and a bigger share of the
        // rotation. onAdReady hides the banner named by showAdType before switching to its own
        // type, keeping one tracked banner at a time.
        nativeBannerAd = new NativeBannerAd2(activity, AppConfig.adConfig.getNativeBanner1Placement(), new AdListener() {
            @Override
            public void onAdShow() {
                // Makes the next getBannerRefreshInterval call return 1 ms, so the following timer
                // tick refreshes the banner.
                isFirst = true;
            }

            @Override
            public void onAdFail() {
                showAdTypes.add(ShowAdType.NativeBanner1);
            }

            @Override
            public void onAdClose() {
                // Each banner close is counted in ToastHelper.closeCount.
                ToastHelper.closeCount++;
            }

            @Override
            public void onAdReady() {
                if (showAdType != ShowAdType.NativeBanner1) {
                    hideCurrentAd();
                    showAdType = ShowAdType.NativeBanner1;
                }
            }
        });
        secondaryNativeBannerAd = new NativeBannerAd2(activity, AppConfig.adConfig.getNativeBanner2Placement(), new AdListener() {
            @Override
            public void onAdShow() {
                isFirst = true;
            }

            @Override
            public void onAdFail() {
                showAdTypes.add(ShowAdType.NativeBanner2);
            }

            @Override
            public void onAdClose() {
                ToastHelper.closeCount++;
            }

            @Override
            public void onAdReady() {
                if (showAdType != ShowAdType.NativeBanner2) {
                    hideCurrentAd();
                    showAdType = ShowAdType.NativeBanner2;
                }
            }
        });
        // Same callback pattern as the native banners, for the Banner type.
        stickyBannerAd = new BannerAdController(activity, new AdListener() {


            @Override
            public void onAdShow() {
                isFirst = true;
            }

            @Override
            public void onAdFail() {
                showAdTypes.add(ShowAdType.Banner);
            }

            @Override
            public void onAdClose() {
                ToastHelper.closeCount++;
            }

            @Override
            public void onAdReady() {
                if (showAdType != ShowAdType.Banner) {
                    hideCurrentAd();
                    showAdType = ShowAdType.Banner;
                }
            }

        });
        nativeBannerFallback = new NativeBannerFallback(activity, AppConfig.adConfig.getFallbackPlacement());
        floatAd = new BottomMenuAd(activity);
        feedAd = new FeedAdController();
        drawAd = new DrawAdController();
        // Registers the draw controller with the tracker as soon as it is built.
        AdEventTracker.getInstance().register(drawAd);
        // Clears the login flag first, when login is enabled outside review, so oppoLogin below
        // runs its init again.
        initOppoLoginFlag();
        oppoLogin(activity);

        if (PrivacyGuard.isPrivacyAccepted()) {
            // canInit is evaluated on the calling thread; only its result is passed to the new
            // thread.
            final boolean initializeAllMediation = canInit();
            new Thread(() -> scheduleDelayedShow(initializeAllMediation)).start();
        }

    }

    @Override
    public void onAdActivityCreated(Activity activity) {
        super.onAdActivityCreated(activity);
    }

    @Override
    public void onAdActivityDestroyed(Activity activity) {
        super.onAdActivityDestroyed(activity);
    }

    /**
     * When the flag is set, turns off reward auto-play and, if getRewardInsertSwitch is non-zero,
     * schedules message 19 after getRewardDelaySeconds converted to ms, e.g. 5 gives 5000.
     */
    private void scheduleDelayedShow(boolean initializeAllMediation) {
        if (initializeAllMediation) {
            rewardAd.setAutoPlay(false);
            if(AppConfig.adConfig.getRewardInsertSwitch()!=0){
                AdMessageHandler.getInstance().schedule(19, AppConfig.adConfig.getRewardDelaySeconds() * 1000);
            }
        }
    }

    /**
     * 展示轮播广告
     */
    public void showBanner() {
        // Nothing shows unless ToastHelper.canShowAd allows it; review mode always uses the sticky
        // banner and ignores the rotation.
        if (!ToastHelper.canShowAd()) {
            return;
        }
        if (AppConfig.review()) {
            AdLogger.logTag(AdSdkBase.TAG, "showBannerTask");
            stickyBannerAd.show();
            return;
        }
        // The rotation list is empty until a banner fails, so outside review nothing is shown
        // before that.
        if (showAdTypes.size() == 0) {
            return;
        }
        // Advances before showing and wraps to 0: with three entries and showPos 2 the next index
        // is 0. Starting from 0, the first call shows index 1 when the list has two or more
        // entries, else index 0.
        if (showPos + 1 >= showAdTypes.size()) {
            showPos = 0;
        } else {
            ++showPos;
        }
        ShowAdType nextType = showAdTypes.get(showPos);
        switch (nextType) {
            case Banner:
                stickyBannerAd.show();
                break;
            case NativeBanner1:
                nativeBannerAd.show();
                break;
            case NativeBanner2:
                secondaryNativeBannerAd.show();
                break;
        }
    }

    public void hideCurrentAd() {
        // Null until the first banner onAdReady, so there is nothing to hide before then.
        if (showAdType == null) {
            return;
        }
        switch (showAdType) {
            case Banner:
                stickyBannerAd.close();
                break;
            case NativeBanner1:
                ((NativeBannerAd2) nativeBannerAd).releaseAd();
                break;
            case NativeBanner2:
                ((NativeBannerAd2) secondaryNativeBannerAd).releaseAd();
                break;
        }
    }

    /**
     * Banner slots taking part in rotation; allTypes builds a new array on each call.
     */
    public enum ShowAdType {
        Banner, NativeBanner1, NativeBanner2;

        public static ShowAdType[] allTypes() {
            return new ShowAdType[]{Banner, NativeBanner1, NativeBanner2};
        }
    }

    /**
     * Failure sources passed to reportFailure by the reward, full-video and insert callbacks.
     */
    public enum FailReason {
        InterstitialFailed, FullVideoFailed, RewardFailed;

        public static FailReason[] allTypes() {
            return new FailReason[]{InterstitialFailed, FullVideoFailed, RewardFailed};
        }
    }

    /**
     * Counts failures of all kinds together; every third shows the native ad and resets the count.
     * Otherwise it falls through: reward to full video, full video to insert, insert to a reward
     * request. E.g. reward fails (1, full video), full video fails (2, insert), insert fails (3,
     * native).
     */
    public final void reportFailure(FailReason reason) {
        if (++failureCount == 3) {
            failureCount = 0;
            nativeAd.show();
        } else {
            switch (reason) {
                case RewardFailed:
                    fullVideoAd.show();
                    break;
                case FullVideoFailed:
                    insertAd.show();
                    break;
                case InterstitialFailed:
                    rewardAd.requestAd(false);
                    break;
            }
        }
    }

    /**
     * The loaded ad settings.
     */
    public AdConfig getConfig() {
        return AppConfig.adConfig;
    }

    /**
     * Shows the ad of an insert type: 1 the interstitial, 2 the full-screen video, 3 the native
     * popup; other types show nothing.
     */
    public void showInsertAd(int type) {
        switch (type) {
            case 1:
                insertAd.show();
                break;
            case 2:
                fullVideoAd.show();
                break;
            case 3:
                nativeAd.show();
                break;
        }
    }

    public boolean shouldShowNativeAd(Integer i) {
        // The argument is ignored; true exactly when AppConfig.review() is false.
        return !AppConfig.review();
    }

    public void initMobAd(Context context, IInitListener listener) {
        // Passes the application context so the SDK is not given an activity; debug is off and the
        // listener receives the init result.
        MobAdManager.getInstance().init(context.getApplicationContext(), AppConfig.adConfig.getMobAdAppId(), new InitParams.Builder().setDebug(false).build(), listener);
    }

    /**
     * Rotation list read by showBanner and getBannerRefreshInterval; in this class entries are
     * added only by banner onAdFail callbacks, and duplicates are kept.
     */
    public List<ShowAdType> showAdTypes = new ArrayList<>();
    /**
     * Index into showAdTypes, advanced and wrapped by showBanner.
     */
    public int showPos = 0;
    public boolean first = false;
    /**
     * Value of HTMonitor.refreshCount at the last banner refresh, used by onTimerTick to count
     * ticks since then.
     */
    public int lastRefreshCount = 0;
    /**
     * Banner type last reported ready; hideCurrentAd uses it to pick which controller to close.
     */
    public ShowAdType showAdType;
    /**
     * Stays within 0 to 2 between reportFailure calls, since it resets when it reaches 3.
     */
    public int failureCount = 0;
    /**
     * Static, so it gates the GameCenterSDK init in oppoLogin across all startAds calls in the
     * process.
     */
    public static boolean oppoLoginDone = false; // OPPO登录是否完成

    /**
     * 初始化OPPO登录标志
     */
    public final void initOppoLoginFlag() {
        // Only outside review and with loginEnabled is the flag cleared; otherwise its current
        // value is left unchanged.
        if (!AppConfig.review()) {
            if(AppConfig.loginEnabled){
                oppoLoginDone = false;
            }
        }
    }

    public final void setWebViewDataSuffix() {
        // Application.getProcessName exists from API 28, so the suffix is applied only on Android
        // P and later; each process then gets its own WebView data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(Application.getProcessName());
        }
    }

    /**
     * Delay in milliseconds between a ready or shown event and the ad it chains.
     */
    public static final long DELAY_MILLIS = 800L;

    /**
     * Two draws: first against getRandomShowThreshold, then insert against
     * getRandomSecondaryThreshold, otherwise native. With 50 and 40: insert 20%, native 30%,
     * nothing 50%. The scene is cleared either way, so the chain runs once per scene.
     */
    public final void randomlyShowInsertOrReward() {
        if ((new Random().nextInt(100)) < AppConfig.adConfig.getRandomShowThreshold()) {
            if (new Random().nextInt(100) < AppConfig.adConfig.getRandomSecondaryThreshold()) {
                insertAd.show();
            } else {
                nativeAd.show();
            }
        }
        HTMonitor.currentScene = 0;
    }

    /**
     * Shows the insert with getRandomShowThreshold percent chance, then clears the scene.
     */
    public final void randomlyShowSecondaryInsert() {
        if ((new Random().nextInt(100)) < AppConfig.adConfig.getRandomShowThreshold()) {
            insertAd.show();
        }
        HTMonitor.currentScene = 0;
    }

    /**
     * Same two-draw choice between insert and native as randomlyShowInsertOrReward, ending with
     * the scene cleared.
     */
    public final void randomlyShowRewardOrInsert() {
        if ((new Random().nextInt(100)) < AppConfig.adConfig.getRandomShowThreshold()) {
            if (new Random().nextInt(100) < AppConfig.adConfig.getRandomSecondaryThreshold()) {
                insertAd.show();
            } else {
                nativeAd.show();
            }
        }
        HTMonitor.currentScene = 0;
    }

    /**
     * Shows the native ad with getRandomShowThreshold percent chance and clears the scene in all
     * cases.
     */
    public final void randomlyShowNativeAd() {
        if ((new Random().nextInt(100)) < AppConfig.adConfig.getRandomShowThreshold()) {
            nativeAd.show();
        }
        HTMonitor.currentScene = 0;
    }

    /**
     * Initialises GameCenterSDK with the configured app id only while the flag is false, then sets
     * it so later calls skip the init.
     */
    public final void oppoLogin(Activity activity) {
        if (!oppoLoginDone) {
            AdLogger.logTag(AdSdkBase.TAG, "oppoSDKLogin");
            GameCenterSDK.init(AppConfig.adConfig.getOppoAppId(), activity);
            oppoLoginDone = true;
        }
    }
}
