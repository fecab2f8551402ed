/*
 * Robolectric tests of the start path: the consent dialog on HTSplashActivity, the splash ad that
 * ends it, the ad slots and timer that starting GameActivity sets up, the host-activity lifecycle
 * hooks and the main-process check. The tests share state through the AdManager singleton and
 * HTMonitor's static fields, so AdTestSupport.reset runs after each test and at the start of
 * several. The main looper is driven by hand with AdTestSupport.idle or idleFor. Delayed posts,
 * such as the splash ending, run only when a test moves time forward.
 */
package app.lorveno.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.ht.adsdk.AdTestSupport;
import com.ht.adsdk.HTSplashActivity;
import com.ht.adsdk.core.CoreResourceIds;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AdSdkConfig;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.music.MusicManager;
import com.ht.adsdk.example.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import app.lorveno.util.PrivacyGuard;
import app.lorveno.util.ProcessHelper;
import app.util.AdManager;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Cancels the ad timer and clears the shared counters, so a tick or slot from one test cannot
     * leak into the next.
     */
    @After
    public void stopTheTick() {
        AdTestSupport.reset();
    }

    /**
     * The assertions read the slots through this reference, so they expect getInstance to return
     * the same object that AdTestSupport.reset clears and the game fills.
     */
    private final AdManager ads = AdManager.getInstance();

    /**
     * Sets up a splash, clicks the given button on the latest dialog, then idles so that work
     * posted by the click runs before the caller asserts. If setup showed no dialog,
     * getLatestDialog returns null and the click throws.
     */
    private HTSplashActivity tapConsent(int buttonId) {
        HTSplashActivity splash = Robolectric.buildActivity(HTSplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        AdTestSupport.idle();
        return splash;
    }

    @Test
    public void firstRunAsksConsentThenTheSplashAdEndsTheSplashScreen() {
        // Resets first so that HTMonitor.startTime is 0, and the check that it is above 0 can pass
        // only because of this run's agree.
        AdTestSupport.reset();
        HTSplashActivity declined = tapConsent(CoreResourceIds.Id.com_ht_adsdk_privacy_btn_cancel);
        assertFalse(PrivacyGuard.isGranted());
        assertTrue(declined.isFinishing());

        // A second splash: agreeing grants consent and sets a start time, but the splash stays
        // open until the ad path closes it.
        HTSplashActivity agreed = tapConsent(CoreResourceIds.Id.com_ht_adsdk_privacy_btn_agree);
        assertTrue(PrivacyGuard.isGranted());
        assertTrue(HTMonitor.startTime > 0);
        assertFalse(agreed.isFinishing());
        // Moves virtual time forward 3 s. The splash must finish within that window; the exact
        // delay is not pinned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(agreed.isFinishing());
    }

    @Test
    public void aFailedSplashAdEndsTheSplashScreen() {
        // Consent is granted before the splash starts, so setup shows no dialog, as the check
        // below confirms.
        PrivacyGuard.accept(RuntimeEnvironment.getApplication());
        // Removes the splash placement id from the shared config so that the splash ad fails; the
        // failure path must finish the splash too.
        AdConfig.INSTANCE.json.remove("splashPlacementId");
        HTSplashActivity splash = Robolectric.buildActivity(HTSplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        AdTestSupport.idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startingTheGameCreatesEverySlotLogsInAndStartsTheTick() {
        // startGame resets state, grants consent, sets up GameActivity and idles, so slot creation
        // and login have run by the time of these checks.
        AdTestSupport.startGame();
        assertNotNull(ads.stickyBannerAd);
        assertNotNull(ads.fullVideoAd);
        assertNotNull(ads.insertAd);
        assertNotNull(ads.rewardAd);
        assertNotNull(ads.nativeAd);
        assertNotNull(ads.nativeBannerAd);
        assertNotNull(ads.secondaryNativeBannerAd);
        assertNotNull(ads.nativeBannerFallback);
        assertNotNull(ads.floatAd);
        assertNotNull(ads.feedAd);
        assertNotNull(ads.drawAd);
        assertTrue(AdManager.oppoLoginDone);
        assertNotNull(ads.timer);
        assertTrue(HTMonitor.isRunning());

        // Before the tick refreshCount is 0. Afterwards refreshCount is 1, showPos is 1 and
        // showAdType is the entry at index 1, so showAdTypes must hold at least two entries or
        // get(1) throws.
        ads.onTimerTick(); // the first tick shows the next banner of the rotation
        AdTestSupport.idle();
        assertEquals(1, HTMonitor.refreshCount);
        assertEquals(1, ads.showPos);
        assertEquals(ads.showAdTypes.get(1), ads.showAdType);
    }

    @Test
    public void withoutConsentNoTickStarts() {
        // Consent is never accepted here, so setting up the game must leave the timer null.
        AdTestSupport.reset();
        Robolectric.buildActivity(GameActivity.class).setup();
        assertNull(ads.timer);
    }

    @Test
    public void theHostActivitysLifecycleReachesTheAds() {
        ActivityController<GameActivity> game = AdTestSupport.startGame();
        assertTrue(MusicManager.getInstance().playing);
        // Pausing the game stops the music and resuming restarts it. Stopping the game also
        // cancels the timer and clears audioManager.
        game.pause();
        assertFalse(MusicManager.getInstance().playing);
        game.resume();
        assertTrue(MusicManager.getInstance().playing);
        game.pause().stop();
        assertNull(ads.timer);
        assertNull(MusicManager.getInstance().audioManager);

        // hostActivity chooses which activity's lifecycle drives the ads. Under another name,
        // start leaves the timer null; with GameActivity's name it starts again. The name is
        // restored because reset does not touch lifecycleConfig.
        AdSdkConfig.lifecycleConfig.hostActivity = "com.example.OtherActivity";
        game.start();
        assertNull(ads.timer);
        AdSdkConfig.lifecycleConfig.hostActivity = GameActivity.class.getName();
        game.start();
        assertNotNull(ads.timer);

        // a second game screen starts before the first stops: the first tick is cancelled, not doubled
        Timer first = ads.timer;
        Robolectric.buildActivity(GameActivity.class).setup();
        assertNotSame(first, ads.timer);
        // java.util.Timer.schedule throws IllegalStateException on a cancelled timer, which proves
        // that the first timer was cancelled, not left running.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    @Test
    public void aSecondProcessIsNotTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // With Robolectric's default process list this is the main process. After the only entry
        // for this pid is renamed to package plus ":remote", the check returns false, so it
        // follows the name listed for the current pid.
        assertTrue(ProcessHelper.isMainProcess(app));
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        assertFalse(ProcessHelper.isMainProcess(app));
    }
}
