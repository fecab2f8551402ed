/*
 * Tests the banner slots: the sticky BannerAdController, the two native banner classes, and
 * AdManager's rotation between them. Each test starts the game activity through AdTestSupport and
 * lets loads finish by idling the looper. It then inspects views on the decor view and the
 * listener events collected in one list. The rotation test also restarts the activity and applies
 * a close limit. AdTestSupport.reset runs after each test.
 */
package ad.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.ht.adsdk.AdTestSupport;
import com.ht.adsdk.R;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.example.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.callback.AdListener;
import app.lorveno.util.DensityUtil;
import app.message.ToastHelper;
import app.util.AdManager;
import app.util.AdManager.ShowAdType;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {

    @After
    public void stopTheTick() {
        AdTestSupport.reset();
    }

    private final List<String> events = new ArrayList<>();
    /**
     * Each callback appends one word in call order, and onAdFail appends rotation, so the expected
     * lists read as ready, show, rotation and close entries.
     */
    private final AdListener listener = new AdListener() {
        @Override public void onAdReady() { events.add("ready"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdFail() { events.add("rotation"); }
        @Override public void onAdClose() { events.add("close"); }
    };

    /**
     * Banner views are added straight to the window's decor view, so the tests look them up there.
     */
    private static ViewGroup decor(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    @Test
    public void stickyBannerSitsAtTheConfiguredPlaceAndShowsWhenReady() throws Exception {
        Activity game = AdTestSupport.startGame().get();
        // The JSON config is edited before the controller is built, so the constructor reads LEFT,
        // TOP and offset 40.
        AdConfig.INSTANCE.json.put("bannerHorizontal", "LEFT").put("bannerVertical", "TOP").put("bannerOffset", 40);
        BannerAdController banner = new BannerAdController(game, listener);
        // The controller's container is the last child added to the decor view.
        View container = decor(game).getChildAt(decor(game).getChildCount() - 1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.START | Gravity.TOP, lp.gravity);
        // An offset of 40 gives a left margin of 20 dp, half the configured value.
        assertEquals(DensityUtil.dp2px(game, 20), lp.leftMargin);
        // The container is placed but stays hidden until show() loads an ad.
        assertEquals(View.GONE, container.getVisibility());
        banner.show();
        AdTestSupport.idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        ((ViewGroup) container).getChildAt(0).performClick(); // a tap on the ad is a click, which closes it
        assertEquals(View.GONE, container.getVisibility());
        // The list holds no show and no close entry, so neither the show nor the click that hid
        // the banner reported one.
        assertEquals(Arrays.asList("rotation", "ready"), events);

        // banners switched off: nothing is attached and the slot stays out of the rotation
        AdConfig.INSTANCE.json.put("bannerEnabled", false);
        int children = decor(game).getChildCount();
        // With bannerEnabled false, a new controller is not ready and adds no child, as the
        // unchanged child count shows.
        assertFalse(new BannerAdController(game, listener).isReady());
        assertEquals(children, decor(game).getChildCount());
    }

    @Test
    public void nativeBannerLoadAddsItsViewToTheDecorAndCloseOrClickRemovesIt() {
        Activity game = AdTestSupport.startGame().get();
        // The advertiser name checked below carries the slot id 900003 passed here.
        NativeBannerAd2 ad = new NativeBannerAd2(game, "900003", listener);
        ad.show();
        AdTestSupport.idle();
        View view = ad.adView;
        // The loaded view is attached to the decor with the secondaryLayoutParams object itself,
        // centred at the top.
        assertSame(decor(game), view.getParent());
        assertSame(ad.secondaryLayoutParams, view.getLayoutParams());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ad.secondaryLayoutParams.gravity);
        assertEquals(View.VISIBLE, view.findViewById(R.id.item_compliance_info).getVisibility());
        assertEquals("Advertiser 900003", ((TextView) view.findViewById(R.id.developer_name)).getText().toString());
        // Closing detaches the view, clears adView and appends close after rotation and ready.
        view.findViewById(R.id.close_iv).performClick();
        assertNull(ad.adView);
        assertNull(view.getParent());
        assertEquals(Arrays.asList("rotation", "ready", "close"), events);

        // A second show loads a new view, and a tap on its interaction area also detaches it.
        ad.show();
        AdTestSupport.idle();
        view = ad.adView;
        view.findViewById(R.id.interaction_rl).performClick();
        assertNull(view.getParent());
    }

    @Test
    public void nativeBannerOnItsOwnShowsOnLoadAndClickOrCloseRemovesIt() {
        Activity game = AdTestSupport.startGame().get();
        // With false as the third argument, construction alone starts the load, so idling is
        // enough to put bannerView on the decor.
        NativeBannerAd ad = new NativeBannerAd(game, "900005", false);
        AdTestSupport.idle();
        View view = ad.bannerView;
        assertSame(decor(game), view.getParent());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        assertEquals("Advertiser 900005", ((TextView) view.findViewById(R.id.developer_name)).getText().toString());
        // A click clears bannerView and detaches the view. A later show loads a new one that the
        // close icon removes.
        view.findViewById(R.id.interaction_rl).performClick();
        assertNull(ad.bannerView);
        assertNull(view.getParent());

        ad.show();
        AdTestSupport.idle();
        view = ad.bannerView;
        view.findViewById(R.id.com_ht_adsdk_native_banner_close_icon_img).performClick();
        assertNull(view.getParent());
    }

    @Test
    public void aVideoNativeBannerBindsItsMediaView() {
        Activity game = AdTestSupport.startGame().get();
        final List<INativeAdvanceData> delivered = new ArrayList<>();
        // Loads a real native item first so the proxy below can forward every other call to it.
        new NativeAdvanceAd(game, "900003", new INativeAdvanceLoadListener() {
            @Override public void onAdSuccess(List<INativeAdvanceData> list) { delivered.addAll(list); }
            @Override public void onAdFailed(int code, String msg) { }
        }).loadAd();
        AdTestSupport.idle();
        final boolean[] bound = {false};
        // The proxy only changes the creative type and notes whether bindMediaView was called.
        // Each other call goes to the loaded item, so the binding itself still works.
        INativeAdvanceData video = (INativeAdvanceData) Proxy.newProxyInstance(INativeAdvanceData.class.getClassLoader(),
                new Class<?>[]{INativeAdvanceData.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getCreativeType")) {
                        return 16; // the second video creative type
                    }
                    bound[0] |= method.getName().equals("bindMediaView");
                    return method.invoke(delivered.get(0), args);
                });
        // The item is fed straight into loadListener with no load request, so only the display
        // path for type 16 runs.
        new NativeBannerAd2(game, "900003", listener).loadListener.onAdSuccess(Collections.singletonList(video));
        assertTrue(bound[0]);
    }

    @Test
    public void theStickyBannerTakingOverFromNativeBanner1LeavesNativeBanner2sLoadAlone() {
        AdTestSupport.startGame();
        AdManager m = AdManager.getInstance();
        // Native banner 1 shows first and becomes the current showAdType.
        m.nativeBannerAd.show();
        AdTestSupport.idle();
        assertEquals(ShowAdType.NativeBanner1, m.showAdType);
        m.stickyBannerAd.show(); // ready first: it hides native banner 1
        m.secondaryNativeBannerAd.show(); // native banner 2's load is on its way meanwhile
        AdTestSupport.idle();
        // Native banner 2 still ends up current with its adView set, though the sticky banner
        // became ready while its load was pending.
        assertEquals(ShowAdType.NativeBanner2, m.showAdType);
        assertNotNull(((NativeBannerAd2) m.secondaryNativeBannerAd).adView);
    }

    /** The stand-in banner's close controls that are on screen. */
    private static List<View> closeControls(Activity activity) {
        ArrayList<View> views = new ArrayList<>();
        decor(activity).findViewsWithText(views, "Close", View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    @Test
    public void showBannerRotatesThroughTheRegisteredSlots() throws Exception {
        ActivityController<GameActivity> game = AdTestSupport.startGame();
        AdManager m = AdManager.getInstance();
        NativeBannerAd2 first = (NativeBannerAd2) m.nativeBannerAd;
        NativeBannerAd2 second = (NativeBannerAd2) m.secondaryNativeBannerAd;
        // The rotation registered at start is NativeBanner1, NativeBanner2, Banner. With
        // NativeBanner1 current, each showBanner call advances one step.
        assertEquals(Arrays.asList(ShowAdType.NativeBanner1, ShowAdType.NativeBanner2, ShowAdType.Banner), m.showAdTypes);
        m.showBanner();
        AdTestSupport.idle();
        assertEquals(ShowAdType.NativeBanner2, m.showAdType);
        assertNotNull(second.adView);
        m.showBanner();
        AdTestSupport.idle();
        assertEquals(ShowAdType.Banner, m.showAdType);
        // Leaving a slot removes its view, so second.adView is null once Banner is current.
        assertNull(second.adView);
        m.showBanner();
        AdTestSupport.idle();
        assertEquals(ShowAdType.NativeBanner1, m.showAdType);
        assertNotNull(first.adView);
        for (int i = 0; i < 2; i++) { // round again to the sticky banner
            m.showBanner();
            AdTestSupport.idle();
        }
        // The two calls pass NativeBanner2 and land on Banner again. A single close control shows
        // the sticky banner was not added twice.
        assertEquals(1, closeControls(game.get()).size());

        // stopped and started again, the game shows one sticky banner: the destroyed one is gone
        game.pause().stop().restart().start().resume();
        AdTestSupport.idle();
        m.stickyBannerAd.show();
        AdTestSupport.idle();
        assertEquals(1, closeControls(game.get()).size());

        // the player taps its close control; with bannerCloseLimit 1 the rotation shows no more banners
        AdConfig.INSTANCE.json.put("bannerCloseLimit", 1);
        // The tap counts once in ToastHelper.closeCount and removes the control.
        closeControls(game.get()).get(0).performClick();
        assertEquals(1, ToastHelper.closeCount);
        assertTrue(closeControls(game.get()).isEmpty());
        // Once the close limit is reached, showBanner leaves showPos where it was and builds no
        // native banner 1 view.
        int pos = m.showPos;
        m.showBanner();
        AdTestSupport.idle();
        assertEquals(pos, m.showPos);
        assertNull(((NativeBannerAd2) m.nativeBannerAd).adView);
    }
}
