// Stand-in for QuickSDK's account entity (the channel SDK is not rebuilt here).
package com.quicksdk.entity;

public class UserInfo {
    private String uID;

    public void setUID(String uID) {
        this.uID = uID;
    }

    public String getUID() {
        return uID;
    }
}
