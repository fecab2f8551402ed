// Stand-in for the outside ad service SDK (not the vendor code): plain behaviour, callbacks posted on the main looper.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/**
 * Loads and shows on construction, then dismisses itself after {@link #SHOW_MILLIS}.
 */
public class SplashAd {
    private static final long SHOW_MILLIS = 2000L;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
        if (TextUtils.isEmpty(posId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed(-1, "posId is empty");
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, SHOW_MILLIS);
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
    }
}
