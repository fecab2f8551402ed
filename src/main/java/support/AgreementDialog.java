package support;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ht.adsdk.R;
import com.ht.adsdk.core.CoreResourceIds;

import app.lorveno.util.PrivacyGuard;

/**
 * The privacy policy dialog. Agree stores the consent, cancel does not; either closes the dialog
 * and calls onComplete. Read-only, it has one button that just closes it.
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    public interface Callback {
        void onComplete();
    }

    private final boolean readOnly;
    private final Callback callback;

    public AgreementDialog(Activity activity, boolean readOnly, Callback callback) {
        super(activity);
        this.readOnly = readOnly;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(CoreResourceIds.Layout.com_ht_adsdk_dialog_privacy);
        // Only the buttons close it, so onComplete always runs.
        setCancelable(false);
        Button agree = findViewById(CoreResourceIds.Id.com_ht_adsdk_privacy_btn_agree);
        View cancel = findViewById(CoreResourceIds.Id.com_ht_adsdk_privacy_btn_cancel);
        if (readOnly) {
            agree.setText(R.string.com_ht_adsdk_close);
            cancel.setVisibility(View.GONE);
        }
        agree.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == CoreResourceIds.Id.com_ht_adsdk_privacy_btn_agree && !readOnly) {
            PrivacyGuard.accept(getContext());
        }
        dismiss();
        callback.onComplete();
    }
}
