package com.valmefen.notitome.gcm;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.utill.NotitomeUtils;

import java.util.Map;

/**
 * Receives the app's push messages (price, svc_name, img, android_can_price, LAND, ad_type, msg,
 * collapse_key, PUSH_SEQ ...). A running main screen or push dialog gets them through the
 * DISPLAY_MESSAGE broadcast; otherwise they are shown as a notification that opens AvNotiDialog.
 */
public class NotiMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = new java.util.HashMap<>(message.getData());
        // FCM keeps the collapse key out of the data; the dialog reads it as the message's id.
        if (message.getCollapseKey() != null) {
            data.put("collapse_key", message.getCollapseKey());
        }
        handle(this, data);
    }

    @Override
    public void onNewToken(String token) {
        AppInfoPrefManager.getInstance(this).setGCM_REG_ID(token);
    }

    static void handle(android.content.Context context, Map<String, String> data) {
        if (!AppInfoPrefManager.getInstance(context).getIsPushSevice()) {
            return;
        }
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) {
            extras.putString(e.getKey(), e.getValue());
        }
        Intent broadcast = new Intent(NotitomeUtils.DISPLAY_MESSAGE_ACTION);
        broadcast.setPackage(context.getPackageName());
        broadcast.putExtras(extras);
        context.sendBroadcast(broadcast);

        NotitomeUtils.storePush(context, extras);
        NotitomeUtils.showNotify(context);
    }
}
