// Stand-in for QuickSDK's sign-in (the channel SDK is not rebuilt here): login answers the login
// notifier with the signed-in account, "guest" unless a test sets another.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final String tag = "QuickSDK";
    private static User instance = new User();
    private String uid = "guest";
    private GameRoleInfo gameRoleInfo;

    public static User getInstance() {
        return instance;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public void login(Activity activity) {
        Log.d(tag, "login uid:" + uid);
        UserInfo info = new UserInfo();
        info.setUID(uid);
        QuickSDK.getInstance().getLoginNotifier().onSuccess(info);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
        Log.d(tag, "setGameRoleInfo roleID:" + info.getGameRoleID() + " isCreate:" + isCreate);
        gameRoleInfo = info;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
