/*
 * Splash screen on top of the SDK's splash activity with a white background. When the splash ends,
 * it loads PrividorBaseActivity by name, starts it and finishes itself. If that class is missing,
 * the error is printed and the splash stays open.
 */
package com.prividor.metalwarrior;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    private String  BaseActivity = "com.prividor.metalwarrior.PrividorBaseActivity";

    @Override
    public void onSplashStop() {
        Log.d("SplashActivity", "SplashActivity onSplashStop 00");
        try {
            Class<?> cl = Class.forName(BaseActivity);
            Intent intent = new Intent(this, cl);
            this.startActivity(intent);
            finish();
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
