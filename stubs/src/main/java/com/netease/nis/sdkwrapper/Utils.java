// Stand-in for the outside code-protection runtime: the bodies it dispatches to are hidden.
package com.netease.nis.sdkwrapper;

public class Utils {

    /** Runs none of the hidden bodies; returns null. */
    public static Object rL(Object[] args) {
        return null;
    }
}
