package com.zenvitec.buzzscreen.sdk.model.landing;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Gets the system keyguard out of the way before the lock screen hands over to a landing page or
 * the home screen; without a secure keyguard the next step runs at once.
 */
public class KeyguardManager {
    private final Activity activity;

    public KeyguardManager(Activity activity) {
        this.activity = activity;
    }

    public boolean isKeyguardLocked() {
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /** Asks the system to take the keyguard away (Android 8 and later), without waiting. */
    public void tryDismissKeyguardForOreo() {
        dismissKeyguard(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /** Runs next once the keyguard request ends, gone or not (at once when there is none). */
    public void dismissKeyguard(final Runnable next) {
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard == null || !keyguard.isKeyguardLocked() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            next.run();
            return;
        }
        keyguard.requestDismissKeyguard(activity, new android.app.KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
                next.run();
            }

            @Override
            public void onDismissCancelled() {
                next.run();
            }

            @Override
            public void onDismissError() {
                next.run();
            }
        });
    }
}
