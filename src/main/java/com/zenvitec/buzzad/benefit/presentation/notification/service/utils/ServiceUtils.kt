/*
 * Reports whether this app runs a service derived from the locker service base class, and whether
 * the Pop control service is running. Both checks go through reflection and turn any Throwable
 * into false, so callers never get an exception from them.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service.utils

import android.app.ActivityManager
import android.content.Context
import com.zenvitec.buzzad.benefit.pop.BuildConfig
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.lib.BuzzLog

object ServiceUtils {
    private val logTag = ServiceUtils::class.java.simpleName

    /**
     * Class.forName throws when either class is absent, and the catch maps that to false.
     */
    private fun isPopIntegrated(): Boolean {
        return try {
            Class.forName(BuildConfig::class.java.name) != null && Class.forName(BuzzAdPop::class.java.name) != null
        } catch (e: Throwable) {
            BuzzLog.d(logTag, "Pop is not integrated.")
            false
        }
    }

    fun isLockScreenServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only services from the caller's own package are checked, and the first whose class
        // descends from the locker base returns true.
        for (service in mutableListOf<ActivityManager.RunningServiceInfo>().apply {
            addAll(manager.getRunningServices(Integer.MAX_VALUE)
                    .filter { it.service.packageName == context.packageName })
        }) {
            if (isLockerServiceClass(service.service.className)) {
                return true
            }
        }

        return false
    }

    /**
     * Any Throwable from the integration check or from the Pop call is logged as a warning and
     * reported as false.
     */
    fun isPopServiceRunning(context: Context): Boolean = try {
        val isPopIntegrated = isPopIntegrated()
        if (isPopIntegrated) {
            BuzzAdPop.isPopControlServiceRunning(context)
        } else {
            false
        }
    } catch (e: Throwable) {
        BuzzLog.w(logTag, e)
        false
    }

    // Walks up the class hierarchy looking for the locker service base class
    private fun isLockerServiceClass(className: String): Boolean {
        try {
        var clazz: Class<*>? = Class.forName(className)
        while (clazz != null) {
            if (clazz.name == "com.zenvitec.locker.BuzzLockerService") {
                return true
            }
            clazz = clazz.superclass
        }
        return false
    } catch (e: Throwable) {
        BuzzLog.d(logTag, e)
        return false
    }
    }
}
