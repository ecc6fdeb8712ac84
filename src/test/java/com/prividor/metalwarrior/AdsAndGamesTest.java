/*
 * Drives the activity's ad and leaderboard methods and compares the log lines that AdActivity and
 * Leaderboard write. Each assertion therefore checks both the ready flags and the exact order of
 * the calls. Load calls write no line, so the expected ad list holds only shows, misses and the
 * banner.
 */
package com.prividor.metalwarrior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsAndGamesTest extends GameTestBase {
    @Test
    public void adsLoadShowAndAreUsedUpAndTheBannerShowsAndHides() {
        game.AdInit();
        game.GameAnalytics("g1", "level", "k1");
        // Showing before any load must miss: it logs "no video ad ready" and the flag stays false.
        game.ShowVideoAd();
        assertFalse(game.IsVideoAdReady());
        game.LoadVideoAd();
        assertTrue(game.IsVideoAdReady());
        game.ShowVideoAd();
        assertFalse(game.IsVideoAdReady());

        game.LoadInterstitialAd();
        assertTrue(game.IsInterstitialAdReady());
        game.ShowInterstitialAd();
        assertFalse(game.IsInterstitialAdReady());

        game.LoadRewardInterstitialAd();
        assertTrue(game.IsRewardInterstitialAdReady());
        game.ShowRewardInterstitialAd();
        assertFalse(game.IsRewardInterstitialAdReady());

        game.ShowBanner();
        game.HideBanner();
        // AdInit logs the activity object itself, so the expected text is built from game's
        // toString rather than from a fixed string.
        assertEquals(Arrays.asList("AdActivity AdInit " + game, "AdActivity GameAnalytics gameid:g1 data:level key:k1",
                "AdActivity no video ad ready", "AdActivity show video ad", "AdActivity show interstitial ad",
                "AdActivity show reward interstitial ad", "AdActivity banner shown", "AdActivity banner hidden"),
                logs("AdActivity"));
    }

    @Test
    public void leaderboardCallsAreRefusedBeforeSignInAndReachItAfter() {
        assertFalse(game.IsGoogleSignedIn());
        // Posted before sign-in, the score is refused and logged, and no score line follows for
        // this call.
        game.PostScoreToLeaderboard("board1", 100);
        // The true argument must reach Leaderboard unchanged, as the "Login true" line shows.
        game.LoginGoogle(true);
        assertTrue(game.IsGoogleSignedIn());
        game.ShowAllLeaderboardsUI();
        game.PostScoreToLeaderboard("board1", 100);
        game.UnlockAchievement("ach1");
        assertEquals(Arrays.asList("Leaderboard PostScoreToLeaderboard refused: not signed in", "Leaderboard Login true",
                "Leaderboard ShowAllLeaderboardsUI", "Leaderboard PostScoreToLeaderboard board1:100",
                "Leaderboard UnlockAchievement ach1"), logs("Leaderboard"));
    }
}
