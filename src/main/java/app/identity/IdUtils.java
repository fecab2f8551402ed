package app.identity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IdUtils {

    public static int validateMode(int mode) {
        return getKeysForMode(mode).isEmpty() ? 10001 : 10000;
    }

    public static List<String> getKeysForMode(int mode) {
        switch (mode) {
            case 1:
                return Collections.singletonList("OUID_STATUS");
            case 2:
                return Arrays.asList("OUID", "OUID_STATUS");
            default:
                return Collections.emptyList();
        }
    }

    /** The hidden strings stay hidden: returns its input. */
    public static String decode(String s) {
        return s;
    }

    /** SHA-1 of the package's first signing certificate, in hex; "" when unknown. */
    public static String getSignature(Context context, String pkg) {
        try {
            Signature[] signs = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures;
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(signs[0].toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception ex) {
            IdLogger.logException("", ex);
            return "";
        }
    }

    /** How long a cached value stays valid, in ms: the status an hour, ids a day. */
    public static long getMaxAge(String key) {
        return "OUID_STATUS".equals(key) ? 3600000L : 86400000L;
    }
}
