/*
 * Static slot for a cached process name, null until some code assigns it.
 */
package util;

public final class ProcessInfo {
    public static String cachedName;
}
