/*
 * No-op ready and shown hooks; NativeAdController calls both.
 */
package app.lorveno.listener;

public class AdEventAdapter {
    public void onReady() {
    }

    public void onShown() {
    }
}
