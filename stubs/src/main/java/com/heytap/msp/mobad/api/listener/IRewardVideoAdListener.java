// Stand-in for the outside ad service SDK (not the vendor code): plain behaviour, callbacks posted on the main looper.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(int code, String msg);

    void onAdClick(long playedMillis);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayClose(long playedMillis);

    void onReward(Object... data);
}
