/*
 * Starts the application named in the manifest, because there is no @Config override as in the
 * other test classes, and checks that it is HTApplication. It then checks that setting up
 * GameActivity launches HTSplashActivity. Both steps print what started to stdout, including the
 * mob ad app id from the loaded config.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ht.adsdk.boot.HTApplication;
import com.ht.adsdk.core.config.AppConfig;
import com.ht.adsdk.example.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start as Android does it: HTApplication from the manifest, then the example's game activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsTheApplicationThenTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HTApplication);
        System.out.println("Started " + app.getClass().getName() + "; config loaded, mob ad app id "
                + AppConfig.adConfig.getMobAdAppId());

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // getNextStartedActivity returns the oldest start intent not yet consumed. If the game
        // started nothing it returns null and the next line throws.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(HTSplashActivity.class.getName(), splash.getComponent().getClassName());
        System.out.println("Started " + game.getClass().getName() + "; it launched " + splash.getComponent().getClassName());
    }
}
