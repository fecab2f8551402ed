// Stand-in for the outside device-id SDK's manager (only its constructor is used).
package com.asus.msa.sdid;

import android.content.Context;

public class SupplementaryDIDManager {

    public SupplementaryDIDManager(Context context) {
    }
}
