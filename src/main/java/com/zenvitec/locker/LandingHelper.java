/*
 * Runs a landing action at once when the device is unlocked; otherwise it waits for the user to
 * unlock. In the locked case it registers a one-shot ACTION_USER_PRESENT receiver that unregisters
 * itself and then runs the action, and it starts a helper activity in a new task. Only one pending
 * action is kept, so a later locked landing replaces the earlier receiver and its action.
 */
package com.zenvitec.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.lib.BuzzLog;

public class LandingHelper {

    static final String TAG = LandingHelper.class.getCanonicalName();
    Context context;
    BroadcastReceiver unlockReceiver = null;
    /**
     * Can be swapped through setLandingHelperActivityClass.
     */
    Class<?> landingHelperActivityClass = LandingHelperActivity.class;

    public LandingHelper(Context context) {
        this.context = context;
    }


    private void registerUnlockReceiver(final LandingInterface landingInterface) {
        // Keeps a single receiver; landing() unregisters first, so the newest action wins.
        if (unlockReceiver != null) return;
        unlockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    BuzzLog.d(TAG, "receiverUnlock onReceive");
                    // Unregistering before running the action means it runs once, even if unlock
                    // is broadcast again.
                    unregisterUnlockReceiver();
                    landingInterface.landing();
                    // unlock screen & go activity
                }
            }
        };

        context.registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    public void landing(LandingInterface actionInterface) {

        // A null action is ignored, and no receiver or activity is created.
        if (actionInterface == null) {
            return;
        }

        if (DeviceUtils.isLocked(context) == false) {
            actionInterface.landing();

        } else {
            BuzzLog.d(TAG, "locked. use landing helper activity.");
            unregisterUnlockReceiver();
            registerUnlockReceiver(actionInterface);
            Intent intent = new Intent(context, landingHelperActivityClass);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that may not
            // be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    public void setLandingHelperActivityClass(Class<?> activityClass) {
        this.landingHelperActivityClass = activityClass;
    }

    void unregisterUnlockReceiver() {
        if (unlockReceiver != null) {
            try {
                context.unregisterReceiver(unlockReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            unlockReceiver = null;
        }
    }

    public interface LandingInterface {
        void landing();
    }

}
