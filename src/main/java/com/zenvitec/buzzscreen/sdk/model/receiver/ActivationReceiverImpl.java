package com.zenvitec.buzzscreen.sdk.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;

/**
 * ActivationReceiver on the app-local broadcasts that BuzzScreen sends when it is activated or
 * deactivated.
 */
public class ActivationReceiverImpl implements ActivationReceiver {
    private Context context;
    private BroadcastReceiver receiver;

    @Override
    public void register(final BuzzScreen.OnActivationListener listener) {
        context = BuzzScreen.getInstance().getContext();
        unregister();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BuzzScreen.ACTION_ACTIVATED.equals(intent.getAction())) {
                    listener.onActivated();
                } else if (BuzzScreen.ACTION_DEACTIVATED.equals(intent.getAction())) {
                    listener.onDeactivated();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BuzzScreen.ACTION_ACTIVATED);
        filter.addAction(BuzzScreen.ACTION_DEACTIVATED);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    @Override
    public void unregister() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
