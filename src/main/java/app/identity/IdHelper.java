/*
 * Validates a mode, maps it to a list of id keys, then either returns placeholder values or has
 * the HelperImpl singleton query those keys. The public static flags gate readiness together with
 * the calling thread.
 */
package app.identity;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class IdHelper {
    public static boolean supported = false;
    public static boolean limited = false;
    public static boolean checked = false;
    public static Context appContext;

    public static HashMap<String, String> getIds(int mode) {
        // Any validation code other than 10000 aborts, with that code as the exception message.
        int error_id = IdUtils.validateMode(mode);
        if (error_id != 10000) {
            throw new RuntimeException("" + error_id);
        }
        List<String> list = IdUtils.getKeysForMode(mode);
        if (!checkReady())
        {
            // Not ready: every requested key still appears, with placeholder values instead of
            // queried ones.
            HashMap<String, String> data = new HashMap<>();
            for (String key : list) {
                data.put(key, key == "OUID_STATUS" ? "FALSE" : "");
            }
            return data;
        }
        return HelperImpl.Holder.INSTANCE.queryIds(appContext, list);
    }

    /**
     * Conditions are checked in order, so the first failure picks the logged code; calls made on
     * the main looper thread are refused.
     */
    public static boolean checkReady() {
        String error_id = "";
        if (!supported) {
            error_id = "1001";
        } else if (!limited && !checked) {
            error_id = "1002";
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            error_id = "1003";
        } else {
            return true;
        }
        Log.e("IDHelper", error_id);
        return false;
    }

}
