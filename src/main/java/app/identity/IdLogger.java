/*
 * Logging helpers that write under one tag; debug output appears only when the debug flag is set,
 * while errors are always logged.
 */
package app.identity;

import android.util.Log;

public class IdLogger {  // 启动debug后记录日志

    public static boolean debug = false;

    public static void logDebug(String msg) {
        if (debug) {
            Log.d("IDHelper", msg);
        }
    }

    public static void logException(String msg, Exception ex) {
        // Falls back to the localized message when the plain message is null.
        Log.e("IDHelper", msg + ":" + (ex.getMessage() != null ? ex.getMessage() : ex.getLocalizedMessage()));
    }

    public static void logError(String msg) {
        Log.e("IDHelper", msg);
    }

}
