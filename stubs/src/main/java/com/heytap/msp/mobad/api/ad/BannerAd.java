// Stand-in for the outside ad service SDK (not the vendor code): plain behaviour, callbacks posted on the main looper.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/**
 * Builds its banner locally, as an "Ad" label and a "Close" label with fixed colours and padding,
 * instead of showing a creative fetched from the ad server as the real SDK does; load answers are
 * posted on the main looper, and a tap on the banner reports a click while a tap on the close
 * label reports a close.
 */
public class BannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final LinearLayout adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        // The ad text with a close control beside it: a tap on the ad is a click, on the control a close.
        adView = new LinearLayout(activity);
        adView.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextColor(Color.BLACK);
        text.setPadding(24, 12, 24, 12);
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(24, 12, 24, 12);
        adView.addView(text);
        adView.addView(close);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClose();
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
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
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /**
     * Always 0 in this stub, whereas the real SDK reports the price of the loaded ad.
     */
    public int getECPM() {
        return 0;
    }
}
