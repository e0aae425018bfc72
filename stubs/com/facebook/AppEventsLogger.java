/*
 * Stand-in for the Facebook SDK 3.x analytics logger (com.facebook.AppEventsLogger), which no registry
 * serves in the form the app calls: it records the activation, nothing leaves the device.
 */
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

    private static String activatedAppId;

    public static void activateApp(Context context, String applicationId) {
        activatedAppId = applicationId;
    }

    public static String getActivatedAppId() {
        return activatedAppId;
    }
}
