package com.ht.adsdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ht.adsdk.ya.Ads;

/**
 * The README's example game: its Application is HTApplication (from the manifest).
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    public void onLevelEnd() {
        Ads.triggerScene("level_end");
    }
}
