/*
 * Shared base for tests that need the running game activity: before each test it takes the
 * activity through setup and clears the log. Its helpers read back the lines written since.
 */
package com.prividor.metalwarrior;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Builds the game activity as the launcher does and reads the log lines that the app and the stand-ins write. */
public abstract class GameTestBase {
    protected ActivityController<PrividorBaseActivity> controller;
    protected PrividorBaseActivity game;

    @Before
    public void startGame() {
        // setup() runs create, start and resume, so the clear after it leaves only the lines from
        // the test's own calls.
        controller = Robolectric.buildActivity(PrividorBaseActivity.class).setup();
        game = controller.get();
        ShadowLog.clear();
    }

    /** The messages of the given tags, oldest first, each as "tag msg". */
    protected static List<String> logs(String... tags) {
        List<String> lines = new ArrayList<String>();
        // The outer loop runs over the log, so lines keep the order they were written in, mixed
        // across tags; naming a tag twice adds each of its lines twice.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String tag : tags) {
                if (tag.equals(item.tag)) {
                    lines.add(tag + " " + item.msg);
                }
            }
        }
        return lines;
    }

    /** What the game's PrividorSdkController got, as "method:data". */
    protected static List<String> unityMessages() {
        List<String> lines = new ArrayList<String>();
        for (String line : logs("UnityPlayer")) {
            // Every UnityPlayer line must begin with this prefix, so "UnityPlayer
            // PrividorSdkController.OnSdkLogin:1|guest" becomes "OnSdkLogin:1|guest".
            lines.add(line.substring("UnityPlayer PrividorSdkController.".length()));
        }
        return lines;
    }
}
