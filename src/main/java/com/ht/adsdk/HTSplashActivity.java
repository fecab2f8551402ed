/*
 * Opens the splash screen from any context; NEW_TASK lets a non-activity context, such as the
 * application, start it.
 */
package com.ht.adsdk;

import android.content.Context;
import android.content.Intent;

public class HTSplashActivity extends BaseSplashActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, HTSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
