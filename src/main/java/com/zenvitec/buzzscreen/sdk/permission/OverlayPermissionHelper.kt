package com.zenvitec.buzzscreen.sdk.permission

import android.content.Context
import android.os.Build
import com.zenvitec.buzzscreen.sdk.security.OverlayPermission

/**
 * Whether the app may draw over other apps, and whether it still needs to ask for it.
 */
open class OverlayPermissionHelper(private val context: Context) {
    open fun hasOverlayPermission(): Boolean = OverlayPermission.hasRuntimePermissionToDrawOverlay(context)

    open fun needOverlayPermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasOverlayPermission()
}
