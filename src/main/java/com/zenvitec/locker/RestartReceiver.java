/*
 * Restarts the locker through BuzzLocker.autoRestart when the device finishes booting or when this
 * app's package is replaced. Every other broadcast action is ignored.
 */
package com.zenvitec.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvitec.lib.BuzzLog;

public class RestartReceiver extends BroadcastReceiver {

    static final String TAG = RestartReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            BuzzLog.d(TAG, "onReceive ACTION_BOOT_COMPLETED");
            BuzzLocker.getInstance().autoRestart();
        } else if(Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            BuzzLog.d(TAG, "onReceive ACTION_MY_PACKAGE_REPLACED");
            BuzzLocker.getInstance().autoRestart();
        }
    }
}
