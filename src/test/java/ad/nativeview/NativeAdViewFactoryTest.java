/*
 * Tests the native ad view factory, the compliance binder and the stored button style. Native
 * items are dynamic proxies whose creative type, canIUse flag and compliance info are fixed per
 * call. createView picks a layout by creative type and returns the same view for types that share
 * a layout. The compliance block is filled from the proxy's string getters. NativeAdConfig merges
 * stored preferences with defaults.
 */
package ad.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.ht.adsdk.AdTestSupport;
import com.ht.adsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewFactoryTest {

    /** A native item of the given creative type; string getters answer their own name. */
    private static INativeAdvanceData item(int type, boolean canUse, boolean compliance) {
        // The proxy implements both interfaces, so returning the proxy itself from
        // getComplianceInfo hands back a usable compliance object. Getters that are neither
        // String-typed nor listed return null.
        return (INativeAdvanceData) Proxy.newProxyInstance(INativeAdvanceData.class.getClassLoader(),
                new Class<?>[]{INativeAdvanceData.class, INativeAdvanceComplianceInfo.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getCreativeType": return type;
                        case "canIUse": return canUse;
                        case "getComplianceInfo": return compliance ? p : null;
                        default: return m.getReturnType() == String.class ? m.getName() : null;
                    }
                });
    }

    /**
     * Counts close callbacks across every createView call in the test; only one close click
     * happens, so it must end at 1.
     */
    private int closes;

    @Test
    public void createViewBuildsTheLayoutOfEachCreativeType() {
        Activity game = AdTestSupport.startGame().get();
        ViewGroup parent = new FrameLayout(game);
        NativeAdViewFactory.CloseListener onClose = () -> closes++;
        // Types 3, 8 and 13 are told apart by a view that only their layout has: the icon, a third
        // image and the video container.
        ViewGroup icon = NativeAdViewFactory.createView(game, parent, item(3, true, false), onClose);
        assertNotNull(icon.findViewById(R.id.icon_iv));
        ViewGroup group = NativeAdViewFactory.createView(game, parent, item(8, true, false), onClose);
        assertNotNull(group.findViewById(R.id.img_3_iv));
        ViewGroup video = NativeAdViewFactory.createView(game, parent, item(13, true, false), onClose);
        assertNotNull(video.findViewById(R.id.video_container));
        // Type 16 returns the very view built for 13, so both video types share one view.
        assertSame(video, NativeAdViewFactory.createView(game, parent, item(16, true, false), onClose));
        // Types 6, 7 and 15 return the views their getters expose, so each layout is kept and
        // reused across calls.
        assertSame(NativeAdViewFactory.createView(game, parent, item(6, true, false), onClose), NativeAdViewFactory.getBigImageView());
        assertSame(NativeAdViewFactory.createView(game, parent, item(7, true, false), onClose), NativeAdViewFactory.getSmallImageView());
        assertSame(NativeAdViewFactory.createView(game, parent, item(15, true, false), onClose), NativeAdViewFactory.getVerticalView());
        // An unknown creative type such as 99 gives null rather than a fallback layout.
        assertNull(NativeAdViewFactory.createView(game, parent, item(99, true, false), onClose));

        // the ad service decides whether the click and close buttons show
        ViewGroup big = NativeAdViewFactory.createView(game, parent, item(6, false, false), onClose);
        assertEquals(View.GONE, big.findViewById(R.id.click_bn).getVisibility());
        assertEquals(View.GONE, big.findViewById(R.id.close_iv).getVisibility());
        // Rebinding type 6 with canIUse true updates the same view held in big, so its click
        // button shows again.
        NativeAdViewFactory.createView(game, parent, item(6, true, false), onClose);
        assertEquals(View.VISIBLE, big.findViewById(R.id.click_bn).getVisibility());
        // The close click hides the whole view and fires the listener once.
        big.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, big.getVisibility());
        assertEquals(1, closes);
    }

    @Test
    public void complianceBlockShowsOnlyWithComplianceInfo() {
        Activity game = AdTestSupport.startGame().get();
        // The layout supplies the item_compliance_info block that bindCompliance finds through the
        // activity.
        game.setContentView(R.layout.com_ht_adsdk_layout_native_advance);
        View block = game.findViewById(R.id.item_compliance_info);
        ComplianceInfoBinder.bindCompliance(game, item(6, true, true), null);
        assertEquals(View.VISIBLE, block.getVisibility());
        // The developer and app name fields take the getter results as they are.
        assertEquals("getDeveloperName", ((TextView) block.findViewById(R.id.developer_name)).getText().toString());
        assertEquals("getAppName", ((TextView) block.findViewById(R.id.app_name_tv)).getText().toString());
        // without the privacy component the block is left as it is
        ComplianceInfoBinder.bindCompliance(game, item(6, false, false), null);
        assertEquals(View.VISIBLE, block.getVisibility());
        // With canIUse true but no compliance info, the block is hidden.
        ComplianceInfoBinder.bindCompliance(game, item(6, true, false), null);
        assertEquals(View.GONE, block.getVisibility());
    }

    @Test
    public void buttonStyleReadsStoredValuesElseDefaults() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the NativeAdConfig built next reads both values.
        app.getSharedPreferences("native_advance_config", Context.MODE_PRIVATE).edit()
                .putInt("buttonWidth", 100).putInt("buttonTextColor", 0xff000000).commit();
        Map<String, Object> style = new NativeAdConfig(app).toMap();
        // Stored buttonWidth and buttonTextColor surface as adButtonWidth and adButtonTextColor.
        // Height 32 and background 0xff0095ff come from defaults because nothing was stored under
        // those keys.
        assertEquals(100, style.get("adButtonWidth"));
        assertEquals(0xff000000, style.get("adButtonTextColor"));
        assertEquals(32, style.get("adButtonHeight"));
        assertEquals(0xff0095ff, style.get("adButtonBackgroundColor"));
    }
}
