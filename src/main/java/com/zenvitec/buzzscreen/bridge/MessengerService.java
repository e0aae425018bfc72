/*
 * Bound Android service that hands clients a Messenger backed by a MsgRequestHandler, so other
 * processes can send request Messages and receive replies.
 */
package com.zenvitec.buzzscreen.bridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

public class MessengerService extends Service {
    private static final String TAG = MessengerService.class.getSimpleName();

    private Messenger messenger;
    private MsgRequestHandler requestHandler;

    @Override
    public void onCreate() {
        LogHelper.d(TAG, "onCreate");
        // The Handler is created in onCreate on the main thread, so requests are handled on the
        // main Looper.
        requestHandler = new MsgRequestHandler();
        messenger = new Messenger(requestHandler);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogHelper.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogHelper.d(TAG, "onBind");
        // Every bind gets the same binder.
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogHelper.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }
}
