package com.zenvitec.buzzscreen.sdk.permission

import android.app.Activity
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase

/**
 * The on-lock overlay permission guide: when the config forces it and the permission is still
 * missing, it takes the user to the settings page (at most once per guide period otherwise).
 */
class OverlayPermissionGuideManager(
    private val getConfigsUseCase: GetConfigsUseCase,
    private val configPreferenceStore: ConfigPreferenceStore,
    private val overlayPermissionSettingsMonitor: OverlayPermissionSettingsMonitor,
    private val overlayPermissionHelper: OverlayPermissionHelper
) {
    /** @return true when the settings page was opened */
    fun showGuide(activity: Activity, isGuideForced: Boolean, preferenceHelper: OverlayPermissionPreferenceHelper): Boolean {
        if (!overlayPermissionHelper.needOverlayPermission()) {
            return false
        }
        if (!isGuideForced && !preferenceHelper.isGuidePeriodPassed) {
            return false
        }
        preferenceHelper.markGuideLastShownTimestamp()
        overlayPermissionSettingsMonitor.openOverlayPermissionSettings(activity, REQUEST_CODE_OVERLAY_GUIDE)
        return true
    }

    companion object {
        const val REQUEST_CODE_OVERLAY_GUIDE = 5301
    }
}
