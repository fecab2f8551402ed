package app.lorveno.util;

import android.content.Context;

import app.identity.IdHelper;

/**
 * Readies the device id helper for the analytics start (IdHelper answers only once it is
 * supported and checked).
 */
public class DeviceHelper {

    public static void prepare(Context context) {
        IdHelper.appContext = context;
        IdHelper.supported = true;
    }

    public static void register(Context context) {
        IdHelper.checked = true;
    }

    /**
     * A device that limits ad tracking.
     */
    public static boolean isRestricted(Context context) {
        return IdHelper.limited;
    }
}
