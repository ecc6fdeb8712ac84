// Stand-in for QuickSDK's core (the channel SDK is not rebuilt here): init and exit answer their
// notifiers, the lifecycle calls log what they got.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class Sdk {
    private static final String tag = "QuickSDK";
    private static Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(tag, "init productCode:" + productCode);
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().getInitNotifier().onFailed("productCode or productKey is empty", "");
            return;
        }
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        Log.d(tag, "exit");
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.d(tag, "onCreate " + activity);
    }

    public void onStart(Activity activity) {
        Log.d(tag, "onStart " + activity);
    }

    public void onRestart(Activity activity) {
        Log.d(tag, "onRestart " + activity);
    }

    public void onResume(Activity activity) {
        Log.d(tag, "onResume " + activity);
    }

    public void onPause(Activity activity) {
        Log.d(tag, "onPause " + activity);
    }

    public void onStop(Activity activity) {
        Log.d(tag, "onStop " + activity);
    }

    public void onDestroy(Activity activity) {
        Log.d(tag, "onDestroy " + activity);
    }

    public void onNewIntent(Intent intent) {
        Log.d(tag, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(tag, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(tag, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
