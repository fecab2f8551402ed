/*
 * Tests the PrivacyPolicy dialog in read-only and full mode, and the copy button of the
 * CustomerService dialog. completed counts onComplete calls within one test. tapPolicy depends on
 * showPolicy showing its dialog at once, so getLatestDialog returns that dialog.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ht.adsdk.AdResourceIds;
import com.ht.adsdk.core.CoreResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.lorveno.util.PrivacyGuard;
import support.AgreementDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceDialogsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh activity and a
     * completed count of 0.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int completed;

    private Dialog tapPolicy(boolean readOnly, int buttonId) {
        PrivacyPolicy.showPolicy(activity, new AgreementDialog.Callback() {
            @Override
            public void onComplete() {
                completed++;
            }
        }, readOnly);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        return dialog;
    }

    @Test
    public void policyStoresConsentOnlyOnAgree() {
        // PrivacyGuard is set up on this activity before the policy dialog reads or stores
        // consent.
        PrivacyGuard.init(activity);
        Dialog readOnly = tapPolicy(true, CoreResourceIds.Id.com_ht_adsdk_privacy_btn_agree);
        // Read-only mode hides the cancel button, and agree closes the dialog.
        assertEquals(View.GONE, readOnly.findViewById(CoreResourceIds.Id.com_ht_adsdk_privacy_btn_cancel).getVisibility());
        assertFalse(readOnly.isShowing());
        tapPolicy(false, CoreResourceIds.Id.com_ht_adsdk_privacy_btn_cancel);
        // After the read-only agree and a full-mode cancel, consent is still not granted. Both
        // taps called onComplete, so the count is 2.
        assertFalse(PrivacyGuard.isGranted());
        assertEquals(2, completed);
        // Only agree in full mode grants consent. It closes the dialog and brings the count to 3.
        Dialog agreed = tapPolicy(false, CoreResourceIds.Id.com_ht_adsdk_privacy_btn_agree);
        assertTrue(PrivacyGuard.isGranted());
        assertFalse(agreed.isShowing());
        assertEquals(3, completed);
    }

    @Test
    public void serviceCopyPutsEmailOnClipboard() {
        // Copy puts the service email string resource on the clipboard and shows the "copied"
        // string as a toast.
        CustomerService.openService(activity);
        ShadowDialog.getLatestDialog().findViewById(AdResourceIds.Id.com_ht_adsdk_service_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.getString(com.ht.adsdk.R.string.com_ht_adsdk_service_email),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(com.ht.adsdk.R.string.com_ht_adsdk_copied), ShadowToast.getTextOfLatestToast());
    }
}
