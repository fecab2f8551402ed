// Stand-in for the outside ad service SDK (not the vendor code): plain behaviour, callbacks posted on the main looper.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.SystemClock;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

public class RewardVideoAd extends FullscreenAd {
    private final IRewardVideoAdListener listener;
    private long startTime;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(context, posId, "Video ad");
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        listener.onAdSuccess();
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }

    @Override
    void onShown() {
        startTime = SystemClock.elapsedRealtime();
        listener.onVideoPlayStart();
    }

    @Override
    void onClosed() {
        listener.onReward();
        listener.onVideoPlayClose(SystemClock.elapsedRealtime() - startTime);
    }
}
