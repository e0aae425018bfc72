/*
 * Stand-in for the TNK Factory ad/attribution SDK (com.tnkfactory.ad), which no registry serves:
 * it counts the events the app reports, nothing leaves the device.
 */
package com.tnkfactory.ad;

import android.content.Context;

public class TnkSession {

    private static int started;
    private static int completed;

    public static synchronized void applicationStarted(Context context) {
        started++;
    }

    public static synchronized void actionCompleted(Context context) {
        completed++;
    }

    public static synchronized int getStartedCount() {
        return started;
    }

    public static synchronized int getCompletedCount() {
        return completed;
    }
}
