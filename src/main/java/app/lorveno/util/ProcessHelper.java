/*
 * Tells whether the caller runs in the app's main process by finding its own pid among the running
 * processes and checking that the process name equals the package name.
 */
package app.lorveno.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessHelper {

    /**
     * The main process carries the package's own name; secondary processes add ":name".
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // When the list is null or has no entry for this pid, the process counts as main.
        return true;
    }
}
