/*
 * Polls on a background thread every 200 ms, up to 300 times (about a minute), to check whether
 * the app has overlay permission. Once it does, the thread relaunches the watched activity's own
 * intent with CLEAR_TOP on the UI thread and stops. A static field tracks the current monitor, and
 * starting a new one interrupts the previous one first. The activity is held weakly, so polling
 * ends if it is collected.
 */
package com.zenvitec.buzzscreen.sdk.security;

import android.app.Activity;
import android.content.Intent;

import com.zenvitec.lib.BuzzLog;

import java.lang.ref.WeakReference;

public class OverlaySettingsMonitor extends Thread {
    private static final String tag = OverlaySettingsMonitor.class.getSimpleName();
    private final WeakReference<Activity> activityRef;
    private int runCount;

    private static OverlaySettingsMonitor monitor;

    /**
     * Interrupts any running monitor before replacing it, so the static field always refers to the
     * newest thread.
     */
    public static void startOverlaySettingsMonitor(final Activity activity) {
        if (monitor != null) {
            monitor.interrupt();
        }

        monitor = new OverlaySettingsMonitor(activity);
        monitor.start();
    }

    public OverlaySettingsMonitor(Activity activity) {
        super();
        setName(tag);
        setPriority(Thread.MAX_PRIORITY);
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void run() {
        super.run();
        runCount = 0;
        final int maxRunCount = 300;
        while (runCount < maxRunCount) {
            if (activityRef.get() == null) {
                break;
            }

            if (isInterrupted()) {
                break;
            }

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                BuzzLog.e(tag, e);
            }

            final Activity activity = activityRef.get();
            if (activity != null) {
                if (OverlayPermission.hasRuntimePermissionToDrawOverlay(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = activity.getIntent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }
                    });
                    monitor = null;
                    break;
                }
            }

            ++runCount;
        }

        monitor = null;
    }
}
