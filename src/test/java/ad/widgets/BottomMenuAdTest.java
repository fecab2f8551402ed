/*
 * Tests the three menu buttons placed on the decor view at game start. It checks where AdConfig
 * places them, the dialogs and game center launch their clicks trigger, and the exit confirmation.
 * Buttons are found by tag. Placement is checked as layout gravity plus a vertical translation in
 * dp.
 */
package ad.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ht.adsdk.AdResourceIds;
import com.ht.adsdk.AdTestSupport;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AppConfig;
import com.ht.adsdk.example.GameActivity;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import app.lorveno.util.DensityUtil;
import app.util.AdManager;
import support.AgreementDialog;

@RunWith(RobolectricTestRunner.class)
public class BottomMenuAdTest {

    @After
    public void stopTheTick() {
        AdTestSupport.reset();
    }

    /**
     * Scans the direct decor children and keeps the last match, so after another BottomMenuAd is
     * built the newest button with that tag is the one checked.
     */
    private static View button(GameActivity game, String tag) {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        View found = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (tag.equals(decor.getChildAt(i).getTag())) {
                found = decor.getChildAt(i);
            }
        }
        return found;
    }

    /**
     * Compares translationY, truncated to whole pixels, with dpToPx of the expected dp.
     */
    private static void assertPlaced(GameActivity game, String tag, int gravity, float dp) {
        View view = button(game, tag);
        assertEquals(gravity, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        assertEquals(DensityUtil.dpToPx(game, dp), (int) view.getTranslationY());
    }

    @Test
    public void theThreeButtonsSitWhereTheConfigSays() {
        GameActivity game = AdTestSupport.startGame().get();
        // The default bottom-left stack puts the buttons 50 dp apart. The negative translations
        // lift shiling highest, at 100 dp.
        assertPlaced(game, "shiling", Gravity.BOTTOM | Gravity.LEFT, -100f);
        assertPlaced(game, "kefu", Gravity.BOTTOM | Gravity.LEFT, -50f);
        assertPlaced(game, "gengduo", Gravity.BOTTOM | Gravity.LEFT, 0f);

        // Static config changes only affect a BottomMenuAd built afterwards, and button() then
        // finds its views because it keeps the last match.
        AdConfig.menuPosition = "TOP";
        AdConfig.menuSide = "RIGHT";
        AdConfig.baseOffset = 10;
        new BottomMenuAd(game);
        assertPlaced(game, "shiling", Gravity.TOP | Gravity.RIGHT, 60f);
        assertPlaced(game, "gengduo", Gravity.TOP | Gravity.RIGHT, 160f);

        // CENTER gives vertical centring, with kefu placed at the base offset of 10 dp.
        AdConfig.menuPosition = "CENTER";
        AdConfig.menuSide = "LEFT";
        new BottomMenuAd(game);
        assertPlaced(game, "kefu", Gravity.CENTER_VERTICAL | Gravity.LEFT, 10f);
    }

    @Test
    public void theButtonsOpenPolicyServiceAndMoreGames() {
        GameActivity game = AdTestSupport.startGame().get();
        button(game, "shiling").performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof AgreementDialog && policy.isShowing());

        button(game, "kefu").performClick();
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service.isShowing());
        assertTrue(service.findViewById(AdResourceIds.Id.com_ht_adsdk_service_email) != null);

        // Discards the activity the start launched, so the next check sees only what gengduo
        // starts.
        shadowOf(game.getApplication()).getNextStartedActivity(); // the splash screen
        // Without oppoLoginDone, gengduo launches nothing. With it, gengduo starts an intent with
        // the gamecenter scheme.
        AdManager.oppoLoginDone = false;
        button(game, "gengduo").performClick();
        assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
        AdManager.oppoLoginDone = true;
        button(game, "gengduo").performClick();
        assertEquals("gamecenter", shadowOf(game.getApplication()).getNextStartedActivity().getData().getScheme());

        // with login on, the start's login steps log in to the game center with the configured id
        AppConfig.loginEnabled = true;
        GameCenterSDK.init("", game);
        AdManager.getInstance().initOppoLoginFlag();
        AdManager.getInstance().oppoLogin(game);
        button(game, "gengduo").performClick();
        // The intent carries the configured app id as its appId query parameter.
        assertEquals("3012345", shadowOf(game.getApplication()).getNextStartedActivity().getData().getQueryParameter("appId"));
    }

    @Test
    public void exitGoesThroughTheGameCenter() {
        GameActivity game = AdTestSupport.startGame().get();
        // The check passes and leaves an AlertDialog as the latest dialog. Its positive button
        // ends the process once the looper drains.
        assertTrue(AdManager.getInstance().isAntiAddictionPassed(game));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AdTestSupport.idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
