/*
 * Creating HTWebActivity, with create() only, loads the URL found under the extra whose key is the
 * ACTION_VIEW string into mWebView. The loaded URL is read back through Robolectric's WebView
 * shadow.
 */
package com.ht.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HTWebActivityTest {
    @Test
    public void loadsUrlFromActionViewExtra() {
        Intent intent = new Intent().putExtra(Intent.ACTION_VIEW, "https://example.com/ad");
        HTWebActivity activity = Robolectric.buildActivity(HTWebActivity.class, intent).create().get();
        assertEquals("https://example.com/ad", shadowOf(activity.mWebView).getLastLoadedUrl());
    }
}
