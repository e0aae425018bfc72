/*
 * SettingsMonitor subclass whose check is whether this app may draw over other apps; the base
 * class polls hasSet and launches the post activity once it returns true.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * Monitors whether the overlay (draw over other apps) permission has been granted.
 */
class OverlaySettingsMonitor(
    activity: Activity,
    postActivityClass: Class<*>,
    requestCode: Int = 0
) : SettingsMonitor(activity, postActivityClass, requestCode) {

    override fun hasSet(activity: Activity): Boolean {
        return hasRuntimePermissionToDrawOverlay(activity)
    }

    private fun hasRuntimePermissionToDrawOverlay(context: Context): Boolean {
        // Before API 23 this permission is granted at install time, so the check always passes
        // there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else true
    }
}
