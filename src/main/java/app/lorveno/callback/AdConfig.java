package app.lorveno.callback;

import android.app.Activity;

/**
 * Hooks an app overrides (through HTApplication.createConfig) to hear about its ad host activity.
 */
public class AdConfig {
    public void onActivityCreated(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
