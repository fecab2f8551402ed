package app.lorveno.util;

import android.util.Log;

/**
 * The SDK's log: every name the callers use writes one debug line under the SDK's tag.
 */
public class AdLogger {
    public static final String TAG = "HT_AD";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }
}
