package app.lorveno.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's privacy consent, kept in SharedPreferences. init is called when the config loads;
 * accept is called by the privacy dialog's agree button.
 */
public class PrivacyGuard {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean isPrivacyAccepted() {
        return context != null && prefs().getBoolean("privacy_accepted", false);
    }

    public static boolean isGranted() {
        return isPrivacyAccepted();
    }

    public static void accept(Context ctx) {
        init(ctx);
        prefs().edit().putBoolean("privacy_accepted", true).apply();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("ht_adsdk_privacy", Context.MODE_PRIVATE);
    }
}
