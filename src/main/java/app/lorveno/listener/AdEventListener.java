/*
 * No-op ready and failed hooks that RewardAdController calls.
 */
package app.lorveno.listener;

public class AdEventListener {
    public void onReady() {
    }

    public void onFailed() {
    }
}
