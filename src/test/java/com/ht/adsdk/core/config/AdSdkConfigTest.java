/*
 * Checks that the application start loads the asset config into AppConfig, AdConfig and
 * AdSdkConfig, that a scene name maps to its ads while an unknown name shows nothing, and that
 * review mode limits which ads show. AdTestSupport.reset runs after each test to stop any timer
 * started by startGame.
 */
package com.ht.adsdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ht.adsdk.AdTestSupport;
import com.ht.adsdk.example.GameActivity;
import com.ht.adsdk.ya.Ads;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

import app.util.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdSdkConfigTest {
    @After
    public void stopTheTick() {
        AdTestSupport.reset();
    }


    @Test
    public void applicationStartLoadsTheConfigFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject file;
        try (InputStream in = app.getAssets().open(AdSdkConfig.CONFIG_FILE)) {
            // The "\\A" delimiter makes the whole stream one token. An empty file would throw
            // NoSuchElementException from next().
            file = new JSONObject(new Scanner(in).useDelimiter("\\A").next());
        }
        assertEquals(file.getString("bannerId"), AppConfig.adConfig.getBannerId());
        assertEquals(file.getInt("insertAdType"), AppConfig.adConfig.getInsertAdType());
        assertEquals(file.getString("menuPosition"), AdConfig.menuPosition);
        assertEquals(file.getString("channel"), AdSdkConfig.channel);
        assertEquals(file.getBoolean("review"), AppConfig.review());
        assertEquals(file.getJSONObject("sceneJson").toString(), AppConfig.adConfig.getSceneJson().toString());

        // After the key is removed from the shared json, the getter returns null, so it reads the
        // live json rather than a copy made at start.
        AdConfig.INSTANCE.json.remove("fullVideoDelay");
        assertNull(AppConfig.adConfig.getFullVideoDelay());
    }

    @Test
    public void aMappedSceneShowsItsAdsAndAnUnknownOneNothing() {
        GameActivity game = AdTestSupport.startGame().get();
        // A name with no mapping leaves the scene at 0 and shows no dialog.
        Ads.triggerScene("nothing_here");
        AdTestSupport.idle();
        assertEquals(0, HTMonitor.currentScene);
        assertNull(ShadowDialog.getLatestDialog());

        game.onLevelEnd(); // level_end -> scene 2: the full video shows, the interstitial preloads
        AdTestSupport.idle();
        assertEquals("level_end", Ads.getCurrScene());
        assertEquals(2, HTMonitor.currentScene);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, HTMonitor.adShowCount.get());
    }

    @Test
    public void reviewModeShowsOnlyTheReviewersAds() {
        AdTestSupport.startGame();
        // Review mode is switched on after start. isSupported(2) returns false, leaves the preset
        // scene 5 in place and shows nothing.
        AppConfig.reviewMode = true;
        HTMonitor.currentScene = 5;
        assertFalse(AdManager.getInstance().isSupported(2));
        AdTestSupport.idle();
        assertEquals(5, HTMonitor.currentScene);
        assertNull(ShadowDialog.getLatestDialog());

        Ads.triggerScene("6"); // a reviewer's scene: one of native, interstitial or full video shows
        AdTestSupport.idle();
        // The scene goes back to 0. Which of the three ads shows is not fixed, so the test accepts
        // either the native popup or a dialog.
        assertEquals(0, HTMonitor.currentScene);
        boolean popup = AdManager.getInstance().getNativeAd().isShowing();
        assertTrue(popup || ShadowDialog.getLatestDialog().isShowing());
    }
}
