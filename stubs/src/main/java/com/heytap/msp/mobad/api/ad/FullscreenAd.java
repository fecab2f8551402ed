// Stand-in for the outside ad service SDK (not the vendor code): plain behaviour, callbacks posted on the main looper.
package com.heytap.msp.mobad.api.ad;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A full-screen ad of the stand-in: the load answers on the main looper, the ad shows as a plain
 * dialog and closing the dialog ends it.
 */
abstract class FullscreenAd {
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final String label;
    private Dialog dialog;

    FullscreenAd(Context context, String posId, String label) {
        this.context = context;
        this.posId = posId;
        this.label = label;
    }

    abstract void onLoaded();

    abstract void onFailed(int code, String msg);

    abstract void onShown();

    abstract void onClosed();

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                onFailed(-1, "posId is empty");
            } else {
                onLoaded();
            }
        });
    }

    public void showAd() {
        TextView content = new TextView(context);
        content.setText(label);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setOnShowListener(d -> onShown());
        dialog.setOnDismissListener(d -> onClosed());
        dialog.show();
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    public int getECPM() {
        return 0;
    }
}
