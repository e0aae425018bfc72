package com.zenvitec.buzzscreen.sdk.permission

import android.app.Activity
import com.zenvitec.buzzscreen.sdk.security.OverlayPermission
import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager

/**
 * Opens the overlay permission settings and brings the activity back once the permission is on.
 */
class OverlayPermissionSettingsMonitor(private val settingsMonitorManager: SettingsMonitorManager) {
    fun openOverlayPermissionSettings(activity: Activity, requestCode: Int) {
        val monitor = OverlaySettingsMonitor(activity, activity.javaClass, requestCode)
        settingsMonitorManager.openSettingsActivity(monitor, activity, OverlayPermission.createIntentToRequestOverlayPermission(activity))
    }
}
