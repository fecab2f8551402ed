package ad.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.ht.adsdk.AdResourceIds;
import com.ht.adsdk.AdTestSupport;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.example.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ad.handler.AdMessageHandler;
import app.util.AdManager;

@RunWith(RobolectricTestRunner.class)
public class FullscreenAdsTest {

    /** Starts the game, lets startAds' thread preload the reward ad, then drops what follows it (messages 19, 27) and the timer. */
    public static GameActivity start() throws InterruptedException {
        GameActivity game = AdTestSupport.startGame().get();
        Handler handler = AdMessageHandler.getInstance().handler;
        for (int i = 0; i < 300 && !handler.hasMessages(19); i++) {
            Thread.sleep(10);
        }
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
        m.expressAd.show();
        m.expressAd.show(); // still loading: no second request
        assertNull(ShadowDialog.getLatestDialog());
        AdTestSupport.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, HTMonitor.adShowCount.get());
        assertTrue(HTMonitor.adPlaying);

        ShadowDialog.getLatestDialog().dismiss();
        AdTestSupport.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(0, HTMonitor.adShowCount.get());
        assertFalse(HTMonitor.adPlaying);
        assertTrue(HTMonitor.lastAdCloseTime > 0);
    }

    @Test
    public void rewardVideoPlaysOnceAndIsCountedUntilClosed() throws Exception {
        start();
        AdManager m = AdManager.getInstance();
        m.rewardAd.play();
        AdTestSupport.idle();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        assertTrue(m.rewardAd.isPlaying());
        assertFalse(m.rewardAd.isReady());
        assertEquals(1, HTMonitor.adShowCount.get());

        video.dismiss();
        AdTestSupport.idle();
        assertFalse(m.rewardAd.isPlaying());
        assertEquals(0, HTMonitor.adShowCount.get());
    }

    @Test
    public void nativePopupShowsOverTheGameUntilPaused() throws Exception {
        View decor = start().getWindow().getDecorView();
        AdManager m = AdManager.getInstance();
        m.nativeAd.show();
        assertFalse(m.nativeAd.isShowing());
        AdTestSupport.idle();
        assertTrue(m.nativeAd.isShowing());
        assertTrue(decor.findViewById(AdResourceIds.Id.native_ad_container).isShown());
        assertEquals(1, HTMonitor.adShowCount.get());

        m.nativeAd.pause();
        assertFalse(m.nativeAd.isShowing());
        assertNull(decor.findViewById(AdResourceIds.Id.native_ad_container));
        assertEquals(0, HTMonitor.adShowCount.get());
    }
}
