/*
 * Polls on a background thread whether the app is still under battery optimizations and, once it
 * no longer is, brings an activity to the front on the UI thread and records a BATTERY_OPTOUT
 * event with the given label. It checks every 200 ms for up to 300 rounds, about 60 seconds, and
 * stops early when the activity has been garbage-collected or the thread is interrupted. The
 * activity is held weakly, so a running monitor does not keep it alive.
 */
package com.zenvitec.buzzscreen.sdk.battery;

import android.app.Activity;
import android.content.Intent;

import com.zenvitec.buzzcore.utils.PlatformUtils;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;
import com.zenvitec.lib.BuzzLog;

import java.lang.ref.WeakReference;

public class BatterySettingsMonitor extends Thread {
    private static final String logTag = BatterySettingsMonitor.class.getSimpleName();

    private final WeakReference<Activity> activityRef;
    private final Class<?> targetActivity;

    private final String trackingLabel;

    private int pollCount;

    public BatterySettingsMonitor(final Activity activity, Class<?> targetActivity, String trackingLabel) {
        this.setName(logTag);
        this.setPriority(MAX_PRIORITY);
        this.activityRef = new WeakReference<>(activity);
        this.targetActivity = targetActivity;
        this.trackingLabel = trackingLabel;
    }

    @Override
    public void run() {
        super.run();

        pollCount = 0;
        // 300 rounds of 200 ms bound the wait to roughly one minute.
        while (pollCount < 300) {
            if (activityRef.get() == null) {
                return;
            }

            if (isInterrupted()) {
                return;
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException exception) {
                BuzzLog.e(logTag, exception);
            }

            final Activity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            // Checked only after the sleep, so the earliest reaction comes 200 ms after start.
            if (!PlatformUtils.isInBatteryOptimizations(activity)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Intent intent;
                        // With no target class, the activity's own launching intent is reused to
                        // return to it.
                        if (targetActivity != null) {
                            intent = new Intent(activity, targetActivity);
                        } else {
                            intent = activity.getIntent();
                        }

                        // REORDER_TO_FRONT brings an existing instance of the activity forward
                        // instead of stacking a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(intent);

                        LockerEventTracker.trackEvent(EventType.BATTERY_OPTOUT, trackingLabel);
                    }
                });

                // Returning right after posting makes the switch and the tracking happen once.
                return;
            }

            pollCount++;
        }
    }
}
