/*
 * Process-wide static holder for the application context, set through init, and a process tag
 * string.
 */
package util;

import android.content.Context;

public final class ContextHolder {
    public static Context context;
    public static String processTag = "";

    public static void init(Context appContext) {
        context = appContext;
    }
}
