/*
 * Untitled activity that LandingHelper starts while the device is locked. It closes itself when
 * the user unlocks (ACTION_USER_PRESENT) or touches the screen. Its receiver is registered in
 * onCreate and unregistered in onDestroy, so each instance holds exactly one registration.
 */
package com.zenvitec.locker;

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
    static final String TAG = LandingHelperActivity.class.getName();
    BroadcastReceiver unlockReceiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        unlockReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    BuzzLog.d(TAG, "onReceive action user present");
                    // Closing on unlock gets the activity out of the way, so the action that
                    // LandingHelper's own receiver runs can take over.
                    finish();
                }
            }
        };
        IntentFilter unlockFilter = new IntentFilter();
        unlockFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(unlockReceiver, unlockFilter);

        BuzzLog.d("ActionViewActivity", "onCreate");
    }

    @Override
    protected void onDestroy() {
        BuzzLog.d(TAG, "onDestroy");
        if (unlockReceiver != null) {
            // Pairs with the registration in onCreate; the field is then cleared, so a second
            // onDestroy does not unregister again.
            unregisterReceiver(unlockReceiver);
            unlockReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // close this activity when the screen is touched
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event, including the first press, finishes the activity.
        finish();
        return super.onTouchEvent(event);
    }
}
