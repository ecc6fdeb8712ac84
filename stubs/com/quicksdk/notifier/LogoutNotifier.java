// Stand-in for QuickSDK's LogoutNotifier (the channel SDK is not rebuilt here).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
