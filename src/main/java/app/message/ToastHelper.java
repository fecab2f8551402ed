package app.message;

import android.app.Activity;
import android.widget.Toast;

import com.ht.adsdk.core.config.AdSdkConfig;
import com.ht.adsdk.core.config.AppConfig;

/**
 * Error toasts for developers (debug only) and the count of banners the player closed.
 */
public class ToastHelper {
    public static int closeCount;

    public static void showErrorToast(Activity activity, int code, String label) {
        if (AdSdkConfig.debug && activity != null) {
            Toast.makeText(activity, label + " error: " + code, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Banners stop once the player has closed them as often as the config's bannerCloseLimit
     * allows (0 = no limit).
     */
    public static boolean canShowAd() {
        int limit = AppConfig.adConfig.getBannerCloseLimit();
        return limit <= 0 || closeCount < limit;
    }
}
