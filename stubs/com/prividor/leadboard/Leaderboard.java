// Stand-in for Google Play Games' sign-in, leaderboards and achievements (not rebuilt here):
// Login signs the player in; before that the other calls are refused and logged.
package com.prividor.leadboard;

import android.app.Activity;
import android.util.Log;

public class Leaderboard {
    private static final String tag = "Leaderboard";
    private static boolean signedIn = false;

    public static void Login(Activity activity, boolean arg) {
        signedIn = true;
        Log.d(tag, "Login " + arg);
    }

    public static boolean isSignedIn(Activity activity) {
        return signedIn;
    }

    public static void ShowAllLeaderboardsUI(Activity activity) {
        if (refused("ShowAllLeaderboardsUI")) {
            return;
        }
        Log.d(tag, "ShowAllLeaderboardsUI");
    }

    public static void PostScoreToLeaderboard(String leaderboardID, int score) {
        if (refused("PostScoreToLeaderboard")) {
            return;
        }
        Log.d(tag, "PostScoreToLeaderboard " + leaderboardID + ":" + score);
    }

    public static void UnlockAchievement(String achievementId) {
        if (refused("UnlockAchievement")) {
            return;
        }
        Log.d(tag, "UnlockAchievement " + achievementId);
    }

    public static void onResume(Activity activity) {
        Log.d(tag, "onResume " + activity);
    }

    private static boolean refused(String call) {
        if (!signedIn) {
            Log.d(tag, call + " refused: not signed in");
        }
        return !signedIn;
    }
}
