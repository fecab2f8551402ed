/*
 * Builds a FloatMenu on a plain Activity. build() must inflate the layout, pass the view to the
 * ViewInitializer and attach it directly to the decor view. The view must carry the given tag and
 * gravity, and its y offset is applied as translationY.
 */
package floatmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ht.adsdk.AdResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import callback.ViewInitializer;
import display.DisplayMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatMenuTest {
    /**
     * Set by initView during build(). assertSame then shows that the callback received the view
     * that was attached.
     */
    private View initialized;

    @Test
    public void buildAddsInitializedViewToDecorView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatMenu.builder(activity).setLayout(AdResourceIds.Layout.com_ht_adsdk_layout_service, new ViewInitializer() {
            @Override
            public void initView(View view) {
                initialized = view;
            }
        }).setCancelable(true).setTag("kefu").setDisplayMode(DisplayMode.RESULT_HORIZONTAL)
                .setPosition(Gravity.BOTTOM | Gravity.LEFT, 0, -50).build();
        View view = activity.getWindow().getDecorView().findViewWithTag("kefu");
        assertSame(initialized, view);
        assertSame(activity.getWindow().getDecorView(), view.getParent());
        // The gravity is set on FrameLayout.LayoutParams, so the decor view lays the menu out as a
        // FrameLayout child.
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        // The -50 y offset appears as translationY, not as a margin.
        assertEquals(-50f, view.getTranslationY(), 0f);
        // The attached view's id is com_ht_adsdk_btn_introduce, not the id of some wrapper.
        assertEquals(AdResourceIds.Id.com_ht_adsdk_btn_introduce, view.getId());
    }
}
