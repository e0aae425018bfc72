package com.zenvitec.buzzad.benefit.core.utils

import android.app.ActivityManager
import android.content.Context

/**
 * Questions about the device the SDK runs on.
 */
object PlatformUtils {
    /**
     * Whether this app runs the service of the given class name.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, serviceClassName: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClassName }
    }
}
