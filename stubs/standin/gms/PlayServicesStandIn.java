/*
 * Stand-in for Google Play services' push token service (package com.google.android.gms), which this
 * machine lacks. FirebaseInstanceId asks Play services for the device's token with the broadcast
 * com.google.iid.TOKEN_REQUEST and waits for the answer on the Messenger the request carries; this
 * receiver answers it as Play services does: a token for the requesting app instance, sender and
 * scope, the same token again while that instance asks again. The device must list the Play services
 * package with the c2dm SEND permission, or FirebaseInstanceId does not ask (the tests' AppScreens
 * does that under Robolectric).
 */
package standin.gms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PlayServicesStandIn extends BroadcastReceiver {

    public static final String PACKAGE = "com.google.android.gms";
    public static final String SEND_PERMISSION = "com.google.android.c2dm.permission.SEND";

    /** The tokens handed out, by instance id, sender and scope. */
    public static final Map<String, String> TOKENS = new LinkedHashMap<>();

    /** Starts answering the device's token requests. */
    public static void start(Context context) {
        context.getApplicationContext().registerReceiver(new PlayServicesStandIn(), new IntentFilter("com.google.iid.TOKEN_REQUEST"));
    }

    @Override
    public void onReceive(Context context, Intent request) {
        String key = request.getStringExtra("appid") + "|" + request.getStringExtra("sender") + "|" + request.getStringExtra("scope");
        String token;
        synchronized (TOKENS) {
            token = TOKENS.get(key);
            if (token == null) {
                token = request.getStringExtra("appid") + ":" + UUID.randomUUID().toString().replace("-", "");
                TOKENS.put(key, token);
            }
        }
        // The answer names the request by its "kid" (|ID|n|), as Play services' answers do.
        Message answer = Message.obtain();
        answer.obj = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra("registration_id", request.getStringExtra("kid") + token);
        try {
            ((Messenger) request.getParcelableExtra("google.messenger")).send(answer);
        } catch (RemoteException e) {
            Log.w("PlayServicesStandIn", "token request without a reply channel", e);
        }
    }
}
