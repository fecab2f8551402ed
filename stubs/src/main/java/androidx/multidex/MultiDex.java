// Stand-in for the outside multidex library (not the vendor code).
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /**
     * Nothing to do: from API 21 the runtime loads every dex file of the app itself.
     */
    public static void install(Context context) {
    }
}
