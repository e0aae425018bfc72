/*
 * Untitled, empty activity that closes itself when the user unlocks the device, which the
 * ACTION_USER_PRESENT broadcast reports, or touches the screen. Its receiver is registered in
 * onCreate and unregistered in onDestroy, so the receiver lives only as long as the activity.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import com.zenvitec.lib.BuzzLog;

public class LandingHelperActivity extends Activity {

    static final String CLASS_NAME = LandingHelperActivity.class.getName();
    BroadcastReceiver userPresentReceiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        userPresentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    BuzzLog.d(CLASS_NAME, "onReceive action user present");
                    finish();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(userPresentReceiver, intentFilter);
        BuzzLog.d(CLASS_NAME, "onCreate");
    }

    @Override
    protected void onDestroy() {
        BuzzLog.d(CLASS_NAME, "onDestroy");
        // The check and reset make sure the receiver is unregistered at most once.
        if (userPresentReceiver != null) {
            unregisterReceiver(userPresentReceiver);
            userPresentReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Any touch event, even the first down event, finishes the activity.
        finish();
        return super.onTouchEvent(event);
    }
}
