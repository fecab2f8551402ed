/*
 * Builds a title-less dialog from the SDK's service layout and shows it at once. The dialog is not
 * kept, so each call creates a new one.
 */
package service;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.adsdk.AdResourceIds;
import com.ht.adsdk.R;

public class CustomerService {

    /**
     * Shows the service email; the copy button puts it on the clipboard.
     */
    public static void openService(final Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AdResourceIds.Layout.com_ht_adsdk_service_dialog);
        // Declared final so the click listener can read it later.
        final TextView email = dialog.findViewById(AdResourceIds.Id.com_ht_adsdk_service_email);
        dialog.findViewById(AdResourceIds.Id.com_ht_adsdk_service_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever text the email view shows at click time, under the label email,
                // then confirms with a short toast.
                clipboard.setPrimaryClip(ClipData.newPlainText("email", email.getText()));
                Toast.makeText(activity, R.string.com_ht_adsdk_copied, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }
}
