// Stand-in for the Unity engine's player (the engine is not rebuilt here): it logs the message
// that the game's script would get.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Only logs here, while Unity delivers the message to the named object's script method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("UnityPlayer", gameObject + "." + method + ":" + message);
    }
}
