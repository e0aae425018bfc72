/*
 * Turns static calls from Unity into ZenleroSDK calls and sends SDK callbacks back to the Unity
 * game object named ZenleroEventManager through UnitySendMessage. init sets up the SDK and
 * registers the listener that relays ad results. reloadAdStatusCallBack adds a listener that
 * reports when a reload has finished.
 */
package com.zenlero.sdk.unity;

import android.content.Context;

import com.unity3d.player.UnityPlayer;
import com.zenlero.sdk.ZenleroResult;
import com.zenlero.sdk.ZenleroSDK;
import com.zenlero.sdk.onReloadListener;
import com.zenlero.sdk.onZenleroListener;

/**
 * Static bridge that forwards Unity calls to ZenleroSDK and relays SDK callbacks to the Unity
 * object named by EVENT_MANAGER.
 */
public class ZenleroUnitySDK {

    private static final String EVENT_MANAGER = "ZenleroEventManager";

    public static void init(Context context, String zenleroZenleroID,String userId){
        // Passes null for the excluded media IDs, so ZenleroSDK decides what no exclusion list
        // means.
        init(context, zenleroZenleroID,userId, null);
    }

    public static void init(Context context, String zenleroZenleroID,String userId, String[] excludeMediaIds){
        ZenleroSDK.init(context, zenleroZenleroID, userId, excludeMediaIds);

        // Each init call installs a new listener after the SDK is initialized; Unity receives the
        // result as the string from its name().
        ZenleroSDK.setZenleroListener(new onZenleroListener() {
            @Override
            public void adcallbackmessage(ZenleroResult result) {

                try {
                    // Any exception from the Unity bridge is printed and caught here, so it never
                    // propagates into the SDK's callback.
                    UnityPlayer.UnitySendMessage(EVENT_MANAGER, "adcallbackmessgae", result.name());
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }
    public static void setDevType(boolean type){
        ZenleroSDK.setDevType(type);
    }

    public static void onResume(Context context){
        ZenleroSDK.onResume(context);
    }

    public static void onPause(Context context){
        ZenleroSDK.onPause(context);
    }

    public static void zenleroStart(){
        ZenleroSDK.zenleroStart();
    }

    public static void reloadAdStatus(Context context){
        ZenleroSDK.reloadAdStatus(context);
    }

    public static void reloadAdStatusCallBack(Context context){
        ZenleroSDK.reloadAdStatus(context, new onReloadListener() {
            @Override
            public void onReloadFinish() {

                try {
                    // Sends a null message, so the Unity handler only learns that the reload
                    // finished.
                    UnityPlayer.UnitySendMessage(EVENT_MANAGER, "adReloadFinish", null);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }

    public static boolean isAdReady(Context context){
        return ZenleroSDK.isAdReady(context);
    }
}
