/*
 * Runs the app's start path once and prints its log, following whichever activity the splash asks
 * for.
 */
package com.prividor.metalwarrior;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's part, with Robolectric as the host: builds SplashActivity, lets the splash end,
 * starts the activity it asked for through its lifecycle, and prints the app's log lines.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Every log line goes to standard output as it is written, so the run prints the app's
        // trace.
        ShadowLog.stream = System.out;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class named in the intent is loaded by name and the intent is passed on, so its
        // extras arrive; a class that is not an Activity makes asSubclass throw.
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup();
    }
}
