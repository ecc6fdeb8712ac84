// Stand-in for the ad service (not rebuilt here): a Load... makes an ad of that kind ready, a
// Show... shows (logs) a ready ad and uses it up; the banner is shown and hidden.
package com.prividor.metalwarrior;

import android.app.Activity;
import android.util.Log;

public class AdActivity {
    private static final String tag = "AdActivity";
    private static boolean videoReady = false;
    private static boolean interstitialReady = false;
    private static boolean rewardInterstitialReady = false;

    public static void AdInit(Activity activity) {
        Log.d(tag, "AdInit " + activity);
    }

    public static void GameAnalytics(Activity activity, String gameid, String data, String key) {
        Log.d(tag, "GameAnalytics gameid:" + gameid + " data:" + data + " key:" + key);
    }

    public static boolean IsVideoAdReady(Activity activity) {
        return videoReady;
    }

    public static void LoadVideoAd(Activity activity) {
        videoReady = true;
    }

    public static void ShowVideoAd(Activity activity) {
        videoReady = show("video", videoReady);
    }

    public static boolean IsInterstitialAdReady(Activity activity) {
        return interstitialReady;
    }

    public static void LoadInterstitialAd(Activity activity) {
        interstitialReady = true;
    }

    public static void ShowInterstitialAd(Activity activity) {
        interstitialReady = show("interstitial", interstitialReady);
    }

    public static boolean IsRewardInterstitialAdReady(Activity activity) {
        return rewardInterstitialReady;
    }

    public static void LoadRewardInterstitialAd(Activity activity) {
        rewardInterstitialReady = true;
    }

    public static void ShowRewardInterstitialAd(Activity activity) {
        rewardInterstitialReady = show("reward interstitial", rewardInterstitialReady);
    }

    // Logs the ad shown, or that none is ready; a shown ad is used up, so this always gives false.
    private static boolean show(String kind, boolean ready) {
        Log.d(tag, ready ? "show " + kind + " ad" : "no " + kind + " ad ready");
        return false;
    }

    public static void ShowBanner(Activity activity) {
        Log.d(tag, "banner shown");
    }

    public static void HideBanner(Activity activity) {
        Log.d(tag, "banner hidden");
    }

    public static void onResume(Activity activity) {
        Log.d(tag, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d(tag, "onPause " + activity);
    }

    public static void onStop(Activity activity) {
        Log.d(tag, "onStop " + activity);
    }

    public static void onDestroy(Activity activity) {
        Log.d(tag, "onDestroy " + activity);
    }
}
