/*
 * Drives AdManager's scene chains, timed ticks and failure fallback on the fullscreen setup from
 * FullscreenAdsTest.start. Each delay is pinned by advancing the main looper in exact millisecond
 * steps and counting dialogs through ShadowDialog. isSupported(n) starts the chain for scene n.
 * onTimerTick runs one timer step by hand, so no real timer has to fire. State is shared through
 * the AdManager singleton and HTMonitor's static counters, which the tests preset or read
 * directly.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.ht.adsdk.AdTestSupport;
import com.ht.adsdk.core.config.HTMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import ad.widgets.FeedAdController;
import ad.widgets.FullscreenAdsTest;

@RunWith(RobolectricTestRunner.class)
public class AdManagerScenesTest {

    /**
     * Advances virtual time by ms and runs every main-looper task due up to then.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The list keeps dialogs after they are dismissed, so this count only grows during a test.
     */
    private static int shown() {
        return ShadowDialog.getShownDialogs().size();
    }

    /** The ad service fails a load with an empty placement id; the controller checks it only when built. */
    private static void failLoads(Object slot) throws Exception {
        // Looks up placementId on the slot's runtime class, so a slot without that field throws
        // NoSuchFieldException. Writing "" after construction gets past the check made at build
        // time.
        Field id = slot.getClass().getDeclaredField("placementId");
        id.setAccessible(true);
        id.set(slot, "");
    }

    @Test
    public void scenesRunTheirChains() throws Exception {
        FullscreenAdsTest.start();
        AdManager m = AdManager.getInstance();

        m.isSupported(2); // full video now, the preloaded interstitial 800 ms after it is ready
        AdTestSupport.idle();
        // Right after the idle only the full video shows. At 700 ms there is still 1 dialog; at
        // 800 ms the interstitial makes 2, and adShowCount is 2.
        assertEquals(1, shown());
        idleFor(700);
        assertEquals(1, shown());
        idleFor(100);
        assertEquals(2, shown());
        assertEquals(2, HTMonitor.adShowCount.get());
        // Dismisses both dialogs so the next scene starts with nothing on screen; shown() still
        // counts them.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        AdTestSupport.idle();

        m.isSupported(8); // native popup, the reward video 700 ms later
        // The native popup is not a dialog, so the count stays at 2 until the reward video adds
        // the third at 700 ms.
        AdTestSupport.idle();
        assertEquals(0, HTMonitor.currentScene);
        assertTrue(m.nativeAd.isShowing());
        idleFor(600);
        assertEquals(2, shown());
        idleFor(100);
        assertEquals(3, shown());
        assertTrue(m.rewardAd.isPlaying());
        ShadowDialog.getLatestDialog().dismiss();
        m.nativeAd.pause();

        // The popup is still showing at 4900 ms and gone at 5000 ms.
        m.isSupported(22); // native popup, closed after fullVideoDelay (5 s)
        AdTestSupport.idle();
        assertTrue(m.nativeAd.isShowing());
        idleFor(4900);
        assertTrue(m.nativeAd.isShowing());
        idleFor(100);
        assertFalse(m.nativeAd.isShowing());
        assertEquals(0, HTMonitor.adShowCount.get());
    }

    @Test
    public void rewardTimingTickHandsItsPlacementToTheFeedSlot() throws Exception {
        FullscreenAdsTest.start();
        AdManager m = AdManager.getInstance();
        FeedAdController feed = (FeedAdController) m.feedAd;

        m.onTimerTick(); // 1st timed tick: default placement 4 shows the interstitial
        AdTestSupport.idle();
        // The first tick gives placement 4 to the feed slot, sets the scene to 4 and shows one
        // dialog.
        assertEquals(Integer.valueOf(4), feed.placement);
        assertEquals(4, HTMonitor.currentScene);
        assertEquals(1, shown());

        m.onTimerTick(); // an ad on screen: no timed ad
        assertEquals(1, HTMonitor.rewardTimingCount);

        ShadowDialog.getLatestDialog().dismiss();
        AdTestSupport.idle();
        // Zeroing the close time and presetting rewardTimingCount to 2 makes the next tick take
        // the third-count path described below.
        HTMonitor.lastAdCloseTime = 0;
        HTMonitor.rewardTimingCount = 2;
        m.onTimerTick(); // every 3rd (rewardTimingCount) timed tick: placement 7
        AdTestSupport.idle();
        assertEquals(Integer.valueOf(7), feed.placement);
        assertEquals(7, HTMonitor.currentScene);
    }

    @Test
    public void aFailedLoadWithAShowPendingRunsTheFallback() throws Exception {
        FullscreenAdsTest.start();
        AdManager m = AdManager.getInstance();
        // From here on every load of the full video fails.
        failLoads(m.fullVideoAd);
        m.fullVideoAd.requestAd(false); // a failed preload is quiet
        AdTestSupport.idle();
        // The failed preload neither counts a failure nor shows anything.
        assertEquals(0, m.failureCount);
        assertEquals(0, shown());

        m.fullVideoAd.show(); // the full video fails: the interstitial shows instead
        AdTestSupport.idle();
        // The failed show counts 1 failure and the interstitial dialog shows in its place, raising
        // adShowCount to 1.
        assertEquals(1, m.failureCount);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, HTMonitor.adShowCount.get());
    }

    @Test
    public void everyThirdFailureShowsTheNativeAd() throws Exception {
        FullscreenAdsTest.start();
        AdManager m = AdManager.getInstance();
        failLoads(m.fullVideoAd);
        // The first two failed shows each bring up an interstitial, giving 2 dialogs. The third
        // shows the native ad instead and resets failureCount to 0.
        for (int i = 0; i < 3; i++) {
            m.fullVideoAd.show();
            AdTestSupport.idle();
        }
        assertEquals(2, shown());
        assertTrue(m.nativeAd.isShowing());
        assertEquals(0, m.failureCount);
    }
}
