/*
 * Tests the full-screen slots (full video, reward video and the native popup) and the HTMonitor
 * counters they share. AdMessageHandlerTest also uses start() to bring the game up with a quiet
 * message queue. Each test triggers a show and idles the looper so the load completes. It then
 * checks dialogs, adShowCount, adPlaying and the close time as ads open and close.
 */
package ad.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.ht.adsdk.AdResourceIds;
import com.ht.adsdk.AdTestSupport;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.example.GameActivity;
import com.ht.adsdk.ya.Ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import ad.handler.AdMessageHandler;
import app.util.AdManager;

@RunWith(RobolectricTestRunner.class)
public class FullscreenAdsTest {

    /** Starts the game, lets startAds' thread preload the reward ad, then drops what follows it (messages 19, 27) and the timer. */
    public static GameActivity start() throws InterruptedException {
        GameActivity game = AdTestSupport.startGame().get();
        Handler handler = AdMessageHandler.getInstance().handler;
        // Waits up to 300 × 10 ms, three seconds, for the background thread to queue message 19.
        // If it never arrives the loop simply ends, and removing an absent message does nothing.
        for (int i = 0; i < 300 && !handler.hasMessages(19); i++) {
            Thread.sleep(10);
        }
        // Message 19 reaches insert.show, as AdMessageHandlerTest checks, so it is removed before
        // the looper is drained.
        handler.removeMessages(19);
        AdManager.getInstance().cancelTimer();
        AdTestSupport.idle();
        handler.removeMessages(27); // the insert ad that follows the ready reward ad
        return game;
    }

    @Test
    public void fullVideoLoadsThenShowsOnceAndIsCountedWhileOnScreen() throws Exception {
        start();
        AdManager m = AdManager.getInstance();
        m.fullVideoAd.show();
        m.fullVideoAd.show(); // still loading: no second request
        // No dialog exists until idling lets the load finish.
        assertNull(ShadowDialog.getLatestDialog());
        AdTestSupport.idle();
        // A single shown dialog proves the second show added nothing. The show raises adShowCount
        // to 1 and sets adPlaying.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, HTMonitor.adShowCount.get());
        assertTrue(HTMonitor.adPlaying);

        // Dismissal counts the show down, clears adPlaying and stamps lastAdCloseTime. The dialog
        // stays in the shown-dialogs list.
        ShadowDialog.getLatestDialog().dismiss();
        AdTestSupport.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(0, HTMonitor.adShowCount.get());
        assertFalse(HTMonitor.adPlaying);
        assertTrue(HTMonitor.lastAdCloseTime > 0);

        // the ad service reports a tap on the ad and then its close: one show is counted down once
        m.fullVideoAd.show();
        AdTestSupport.idle();
        assertEquals(1, HTMonitor.adShowCount.get());
        // The ad service listener is a private field, so reflection reaches it to replay a click
        // followed by a close.
        Field field = InterstitialAdController.class.getDeclaredField("adListener");
        field.setAccessible(true);
        IInterstitialAdListener sdk = (IInterstitialAdListener) field.get(m.fullVideoAd);
        sdk.onAdClick();
        sdk.onAdClose();
        assertEquals(0, HTMonitor.adShowCount.get());
    }

    @Test
    public void rewardVideoPlaysOnceAndIsCountedUntilClosed() throws Exception {
        start();
        AdManager m = AdManager.getInstance();
        // While the reward ad plays it reports not ready, and the show counts once.
        m.rewardAd.play();
        AdTestSupport.idle();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        assertTrue(m.rewardAd.isPlaying());
        assertFalse(m.rewardAd.isReady());
        assertEquals(1, HTMonitor.adShowCount.get());

        video.dismiss();
        AdTestSupport.idle();
        // Dismissing the video dialog ends playing and brings the count back to 0.
        assertFalse(m.rewardAd.isPlaying());
        assertEquals(0, HTMonitor.adShowCount.get());
    }

    @Test
    public void nativePopupShowsInItsOwnViewsBesideANativeBanner() throws Exception {
        View decor = start().getWindow().getDecorView();
        AdManager m = AdManager.getInstance();
        m.showBanner(); // native banner 2
        AdTestSupport.idle();
        View banner = ((NativeBannerAd2) m.secondaryNativeBannerAd).adView;
        TextView bannerTitle = banner.findViewById(AdResourceIds.Id.title_tv);

        Ads.triggerScene("level_fail"); // scene 8: the native popup
        // The popup loads asynchronously, so it is not showing until the looper runs.
        assertFalse(m.nativeAd.isShowing());
        AdTestSupport.idle();
        assertTrue(m.nativeAd.isShowing());
        View popup = decor.findViewById(AdResourceIds.Id.native_ad_container);
        assertTrue(popup.isShown());
        // The popup's title comes from its own loaded item. The banner's title view stays visible
        // beside it.
        assertTrue(((TextView) popup.findViewById(AdResourceIds.Id.title_tv)).getText().toString().startsWith("Ad "));
        assertTrue(bannerTitle.isShown());
        assertEquals(1, HTMonitor.adShowCount.get());

        // Close removes the popup container from the decor and counts the show down, leaving the
        // banner untouched.
        popup.findViewById(AdResourceIds.Id.close_iv).performClick();
        assertFalse(m.nativeAd.isShowing());
        assertNull(decor.findViewById(AdResourceIds.Id.native_ad_container));
        assertTrue(bannerTitle.isShown());
        assertEquals(0, HTMonitor.adShowCount.get());

        m.nativeAd.show();
        AdTestSupport.idle();
        popup = decor.findViewById(AdResourceIds.Id.native_ad_container);
        m.showBanner(); // the rotation takes the native banner away
        AdTestSupport.idle();
        // After the rotation hides the banner, the popup's title and close icon stay on screen.
        assertFalse(bannerTitle.isShown());
        assertTrue(popup.findViewById(AdResourceIds.Id.title_tv).isShown());
        assertTrue(popup.findViewById(AdResourceIds.Id.close_iv).isShown());
    }
}
