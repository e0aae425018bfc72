/*
 * Stand-in for the Unity engine's player class (com.unity3d.player.UnityPlayer, Unity's classes.jar),
 * which no registry serves. An engine is not rebuilt: this only takes the messages that
 * com.zenlero.sdk.unity.ZenleroUnitySDK sends to the game and logs them.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
