/*
 * reset puts the AdManager singleton, HTMonitor's static counters and the other listed statics
 * back to a start state. startGame builds on reset by granting consent, setting up GameActivity
 * and draining the main looper. idle runs only the main-looper tasks that are due now; delayed
 * tasks need idleFor on the shadow looper. Test classes call reset in @After as well, so a timer
 * from one test cannot tick into the next.
 */
package com.ht.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ht.adsdk.core.config.AdSdkConfig;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.example.GameActivity;
import com.ht.adsdk.ya.Ads;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ad.nativeview.NativeAdViewFactory;
import app.lorveno.util.PrivacyGuard;
import app.message.ToastHelper;
import app.util.AdManager;

/**
 * The SDK keeps process-wide state that outlives one test's application: clear it, then start
 * the example game as a player who gave consent.
 */
public final class AdTestSupport {

    public static void reset() {
        AdManager m = AdManager.getInstance();
        // The timer is cancelled first. StartFlowTest's withoutConsentNoTickStarts expects the
        // timer to be null after reset when no consent follows.
        m.cancelTimer();
        m.stickyBannerAd = null;
        m.fullVideoAd = null;
        m.insertAd = null;
        m.rewardAd = null;
        m.nativeAd = null;
        m.nativeBannerAd = null;
        m.secondaryNativeBannerAd = null;
        m.nativeBannerFallback = null;
        m.floatAd = null;
        m.feedAd = null;
        m.drawAd = null;
        m.showAdTypes.clear();
        m.showPos = 0;
        m.showAdType = null;
        // These are the values the first tick starts from. StartFlowTest expects refreshCount 1
        // and showPos 1 after one tick.
        m.isFirst = true;
        m.failureCount = 0;
        m.lastRefreshCount = 0;
        AdManager.oppoLoginDone = false;
        HTMonitor.adShowCount.set(0);
        HTMonitor.currentScene = 0;
        HTMonitor.refreshCount = 0;
        HTMonitor.rewardTimingCount = 0;
        HTMonitor.lastAdCloseTime = 0;
        HTMonitor.startTime = 0;
        HTMonitor.setAdPlaying(false);
        ToastHelper.closeCount = 0;
        NativeAdViewFactory.clearViews();
        Ads.currScene = null;
        AdSdkConfig.debug = false;
    }

    /**
     * Order matters: reset, then consent, then setup, then idle, so that start work posted during
     * setup has finished when the caller asserts.
     */
    public static ActivityController<GameActivity> startGame() {
        reset();
        PrivacyGuard.accept(RuntimeEnvironment.getApplication());
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        return game;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
