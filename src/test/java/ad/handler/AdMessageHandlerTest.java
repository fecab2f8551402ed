/*
 * Checks that AdMessageHandler routes each message code to one method of an ad slot held by
 * AdManager. Every slot is replaced by a recording proxy. Each message is scheduled and run by
 * idling the looper, and the recorded calls are compared with the single call expected. A bundle's
 * adType overrides the insert type that code 27 uses without one. With debug on, a scene trigger
 * shows a toast.
 */
package ad.handler;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Message;

import com.ht.adsdk.AdTestSupport;
import com.ht.adsdk.core.config.AdSdkConfig;
import com.ht.adsdk.ya.Ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.widgets.FullscreenAdsTest;
import app.lorveno.ad.ExpressAd;
import app.lorveno.ad.FloatAd;
import app.lorveno.ad.InterstitialAd2;
import app.lorveno.ad.NativeAd;
import app.lorveno.ad.RewardAd;
import app.lorveno.ad.SplashAd2;
import app.lorveno.ad.VideoAd;
import app.util.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdMessageHandlerTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Builds a dynamic proxy of the given interface that logs every call as name.method and
     * returns null, so the log shows which slot and which method a message reached.
     */
    private <T> T slot(Class<T> type, String name) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    calls.add(name + "." + method.getName());
                    return null;
                }));
    }

    /**
     * Clears the log before scheduling with zero delay, then idles so the handler runs. It returns
     * a copy because the next run clears the shared list.
     */
    private List<String> run(Message msg) {
        calls.clear();
        AdMessageHandler.getInstance().scheduleMessage(msg, 0L);
        AdTestSupport.idle();
        return new ArrayList<>(calls);
    }

    @Test
    public void eachMessageReachesItsSlot() throws Exception {
        // start() drops queued messages 19 and 27 and cancels the timer, so only the messages sent
        // below reach the slots.
        FullscreenAdsTest.start();
        AdManager m = AdManager.getInstance();
        m.stickyBannerAd = slot(VideoAd.class, "banner");
        m.fullVideoAd = slot(ExpressAd.class, "fullVideo");
        m.insertAd = slot(ExpressAd.class, "insert");
        m.rewardAd = slot(RewardAd.class, "reward");
        m.floatAd = slot(FloatAd.class, "menu");
        m.nativeBannerAd = slot(SplashAd2.class, "nativeBanner");
        m.nativeBannerFallback = slot(InterstitialAd2.class, "fallback");
        m.nativeAd = slot(NativeAd.class, "native");
        m.showAdTypes.clear();
        m.showAdTypes.add(AdManager.ShowAdType.Banner);

        // codes and reached are parallel arrays: reached[i] is the one call codes[i] must produce,
        // or null for none. For example, 17 must dismiss the fallback native banner and 40 must
        // reach no slot.
        int[] codes = {6, 17, 19, 27, 29, 30, 31, 32, 33, 36, 37, 38, 39, 40};
        String[] reached = {"banner.show", "fallback.dismiss", "insert.show", null, "insert.show",
                "reward.play", "menu.hide", "banner.show", "banner.close", "nativeBanner.pause",
                "fullVideo.show", "native.show", "native.pause", null};
        for (int i = 0; i < codes.length; i++) {
            Message msg = Message.obtain();
            msg.what = codes[i]; // 27 without a bundle: insert type 0 shows nothing
            // A null entry expects an empty log and any other entry a one-element list, so an
            // extra call also fails the assertion.
            List<String> want = reached[i] == null ? Collections.<String>emptyList() : Arrays.asList(reached[i]);
            assertEquals("message " + codes[i], want, run(msg));
        }

        // Code 27 again, now with a bundle whose adType 2 selects the full video slot instead of
        // the insert slot.
        Message complex = Message.obtain();
        complex.what = 27;
        Bundle bundle = new Bundle();
        bundle.putInt("adType", 2); // the bundle's type, not the config's insertAdType 1
        complex.setData(bundle);
        assertEquals(Arrays.asList("fullVideo.show"), run(complex));

        // With debug set, triggerScene shows a toast naming the scene, which the toast shadow
        // reads back after idling.
        AdSdkConfig.debug = true;
        Ads.triggerScene("level_end");
        AdTestSupport.idle();
        assertEquals("触发场景: [level_end]", ShadowToast.getTextOfLatestToast());
    }
}
