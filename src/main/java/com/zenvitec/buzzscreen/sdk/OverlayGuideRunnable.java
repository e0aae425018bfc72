package com.zenvitec.buzzscreen.sdk;

import android.app.Activity;

import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider;
import com.zenvitec.locker.BuzzLocker;

import java.lang.ref.WeakReference;

/**
 * Shows the overlay permission guide over the lock screen once it is on screen.
 */
class OverlayGuideRunnable implements Runnable {
    private final WeakReference<Activity> activity;
    private final boolean isGuideForced;

    OverlayGuideRunnable(Activity activity, boolean isGuideForced) {
        this.activity = new WeakReference<>(activity);
        this.isGuideForced = isGuideForced;
    }

    @Override
    public void run() {
        Activity current = activity.get();
        if (current == null || current.isFinishing()) {
            return;
        }
        LockScreenProvider provider = BuzzLocker.getInstance().getLockScreenProvider();
        provider.getOverlayPermissionGuideManager().showGuide(current, isGuideForced, provider.getOverlayPermissionPreferenceHelper());
    }
}
