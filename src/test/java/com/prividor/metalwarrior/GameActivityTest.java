/*
 * Tests PrividorBaseActivity on its own: the config read at start, the order in which lifecycle
 * calls reach QuickSDK, AdActivity and Leaderboard, the permission request, back-key handling, the
 * exit paths and the device id. ExitTrap catches exits by recording the status given to
 * System.exit and throwing instead of ending the JVM. After every test, release removes the trap
 * and resets the QuickSDK exit-dialog flag, because both are process-wide.
 */
package com.prividor.metalwarrior;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.quicksdk.QuickSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends GameTestBase {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Records System.exit instead of ending the JVM. */
    static class ExitTrap extends SecurityManager {
        Integer status;

        /**
         * Allowing every other permission keeps the test and Robolectric running while the manager
         * is installed and lets release remove it again; only exit is intercepted.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The SecurityException is thrown out of System.exit into its caller, so code that
            // exits from a looper task throws out of idleMainLooper, which is why the tests catch
            // it there.
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }

    private ExitTrap trap;

    private ExitTrap trapExit() {
        trap = new ExitTrap();
        System.setSecurityManager(trap);
        return trap;
    }

    @After
    public void release() {
        // JUnit builds a new test instance for each test, so trap is non-null only in tests where
        // trapExit ran.
        if (trap != null) {
            System.setSecurityManager(null);
        }
        // QuickSDK is a static singleton, so the true flag set in channelExitDialogExitsAtOnce
        // would otherwise carry into later tests.
        QuickSDK.getInstance().setShowExitDialog(false);
    }

    private static List<String> lifecycleLogs() {
        List<String> calls = new ArrayList<String>();
        for (String line : logs("QuickSDK", "AdActivity", "Leaderboard")) {
            String[] words = line.split(" ");
            // Keeps only "tag method" and drops the activity or arguments logged after it, so an
            // onResume line becomes "AdActivity onResume". Lines stay in log order across all
            // three tags.
            calls.add(words[0] + " " + words[1]);
        }
        return calls;
    }

    @Test
    public void gameStartLoadsTheConfigAndCreatesTheSdk() {
        ShadowLog.clear();
        // create() alone runs only onCreate, which must read the channel from the config and
        // create the SDK.
        Robolectric.buildActivity(PrividorBaseActivity.class).create();
        assertEquals(Arrays.asList("PrividorBase GetDataConfig:quicksdk"), logs("PrividorBase"));
        assertEquals(Arrays.asList("QuickSDK onCreate"), lifecycleLogs());
    }

    @Test
    public void dataConfigGivesValuesAndEmptyForAMissingKey() {
        assertEquals("quicksdk", game.GetDataConfig("channel"));
        assertEquals("", game.GetDataConfig("missing"));
        assertTrue(game.GetAllDataConfig().contains("\"channel\": \"quicksdk\""));
    }

    @Test
    public void lifecycleReachesSdkAdsAndLeaderboardInOrder() {
        ShadowLog.clear();
        // A second activity is built after the clear, so its whole lifecycle, create included, is
        // logged.
        controller = Robolectric.buildActivity(PrividorBaseActivity.class).setup();
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        controller.get().onActivityResult(7, 8, null);
        controller.pause().stop().destroy();
        // Expected order on resume: Leaderboard, then AdActivity, then QuickSDK. On pause
        // AdActivity comes before QuickSDK, on stop QuickSDK before AdActivity, and on destroy
        // AdActivity before QuickSDK. Start, restart, new intent and activity result reach
        // QuickSDK alone.
        assertEquals(Arrays.asList("QuickSDK onCreate", "QuickSDK onStart",
                "Leaderboard onResume", "AdActivity onResume", "QuickSDK onResume",
                "AdActivity onPause", "QuickSDK onPause", "QuickSDK onStop", "AdActivity onStop",
                "QuickSDK onRestart", "QuickSDK onStart",
                "Leaderboard onResume", "AdActivity onResume", "QuickSDK onResume",
                "QuickSDK onNewIntent", "QuickSDK onActivityResult",
                "AdActivity onPause", "QuickSDK onPause", "QuickSDK onStop", "AdActivity onStop",
                "AdActivity onDestroy", "QuickSDK onDestroy"), lifecycleLogs());
        // The activity's intent must become the one passed to newIntent.
        assertEquals("again", controller.get().getIntent().getAction());
    }

    @Test
    public void checkPermissionsAsksForTheMissingOnesAndTheAnswerReachesTheSdk() {
        // Robolectric grants no permissions at first, so both are missing.
        assertFalse(game.isAllPermissionsAllowed());
        game.checkPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        // Grant results 0 and -1 are Android's granted and denied; the activity must pass the
        // code, permissions and results to QuickSDK unchanged.
        game.onRequestPermissionsResult(1001, PERMISSIONS, new int[]{0, -1});
        assertEquals(Arrays.asList("QuickSDK onRequestPermissionsResult 1001 " + Arrays.toString(PERMISSIONS) + " [0, -1]"),
                logs("QuickSDK"));

        // With the phone-state permission granted, only the storage permission is requested again.
        shadowOf(game.getApplication()).grantPermissions(PERMISSIONS[0]);
        game.checkPermissions();
        assertArrayEquals(new String[]{PERMISSIONS[1]}, shadowOf(game).getLastRequestedPermission().requestedPermissions);

        shadowOf(game.getApplication()).grantPermissions(PERMISSIONS);
        ShadowLog.clear();
        game.checkPermissions();
        // With everything granted, the request log line must not appear.
        assertFalse(logs("ApolloTest").contains("ApolloTest requestPermissions"));
        assertTrue(game.isAllPermissionsAllowed());
    }

    @Test
    public void onlyTheFirstBackDownStartsExitGameAndBackIsSwallowed() {
        // A back-key release is consumed but opens nothing.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // The last argument gives this down event a repeat count of 1, so it is consumed without
        // an exit dialog; the dialog comes from the first press, with repeat count 0.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Keys other than back are not consumed.
        assertFalse(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(game.isFinishing());
    }

    @Test
    public void exitDialogCancelKeepsPlayingAndConfirmExitsThroughTheSdk() {
        game.SDKInit("code", "key");
        ExitTrap exit = trapExit();
        game.ExitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        // In Chinese the dialog reads "Prompt" and "Exit the game?", and its buttons read Cancel
        // and Confirm.
        assertEquals("提示", shadow.getTitle().toString());
        assertEquals("是否退出游戏?", shadow.getMessage().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the click's dismissal on the main looper before checking; Cancel must close the
        // dialog, keep the activity and never exit.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        assertNull(exit.status);

        game.ExitGame();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirm must finish the activity and exit with status 0. The trapped exit throws out of
        // the looper, hence the catch.
        try {
            ShadowLooper.idleMainLooper();
        } catch (SecurityException expected) {
        }
        assertTrue(game.isFinishing());
        assertEquals(Integer.valueOf(0), exit.status);
    }

    @Test
    public void channelExitDialogExitsAtOnce() {
        game.SDKInit("code", "key");
        // When the channel shows its own exit dialog, ExitGame shows none and must finish and exit
        // with status 0 at once, with no looper idling.
        QuickSDK.getInstance().setShowExitDialog(true);
        ExitTrap exit = trapExit();
        game.ExitGame();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(game.isFinishing());
        assertEquals(Integer.valueOf(0), exit.status);
    }

    @Test
    public void showExitEndsTheProcessTwoSecondsLater() {
        ExitTrap exit = trapExit();
        game.showExit();
        // The exit is posted 2000 ms later: after 1999 ms nothing has run, and one more
        // millisecond reaches it.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertNull(exit.status);
        try {
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        } catch (SecurityException expected) {
        }
        assertEquals(Integer.valueOf(0), exit.status);
    }

    @Test
    public void deviceIdIsAStableUuid() {
        String id = game.GetID();
        // Parsing the id and printing it back must give the same text, so it is a canonical UUID
        // string; a second call must return the same id.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, game.GetID());
    }
}
