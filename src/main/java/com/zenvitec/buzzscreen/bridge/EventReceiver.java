/*
 * Receives the bridge's event broadcasts and hands each intent's action and extras to the listener
 * registered in EventHandler.
 */
package com.zenvitec.buzzscreen.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EventReceiver extends BroadcastReceiver {

    public EventReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogHelper.d("EventReceiver", "onReceive - " + intent.getAction());
        EventHandler.dispatchIntent(intent);
    }
}
