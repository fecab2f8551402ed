package service;

import android.app.Activity;

import support.AgreementDialog;

public class PrivacyPolicy {

    /**
     * readOnly (the floating menu's button) shows the policy with one button that only closes it.
     */
    public static void showPolicy(Activity activity, AgreementDialog.Callback callback, boolean readOnly) {
        new AgreementDialog(activity, readOnly, callback).show();
    }
}
