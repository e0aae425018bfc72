/*
 * Polls a subclass-defined check every 200 ms and, once it passes, brings a target activity to the
 * front with result extras. The activity is held weakly, so polling stops quietly once it is
 * collected. run must be called from a coroutine and returns on success, when the activity is
 * gone, or when the try limit is reached.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference

abstract class SettingsMonitor(activity: Activity, private val postActivityClass: Class<*>?, private val requestCode: Int) {

    private val wrActivity: WeakReference<Activity?> = WeakReference(activity)

    suspend fun run() {
        var tryCount = 0
        // The <= comparison gives 301 checks, about 60.2 s of delays, before it gives up without
        // any callback.
        while (tryCount <= MAX_TRY_COUNT) {
            val activity = wrActivity.get()
            if (activity == null) return

            delay(DEFAULT_TRY_PERIOD_MILLIS)
            if (hasSet(activity)) {
                startActivity(activity)
                return
            }
            tryCount++
        }
    }

    private fun startActivity(activity: Activity) {
        // without a target class, the calling activity's own intent is relaunched
        val intent = (if (postActivityClass != null) Intent(activity, postActivityClass) else activity.intent).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            // These extras let the reached activity recognise this arrival and match it to the
            // caller by request code.
            putExtra(KEY_SETTINGS_RESULT, true)
            putExtra(KEY_SETTINGS_REQUEST_CODE, requestCode)
        }
        activity.startActivity(intent)
    }

    abstract fun hasSet(activity: Activity): Boolean

    companion object {

        private const val TAG = "SettingsMonitor"

        /**
         * 200ms 마다 모니터링 체크
         */
        private const val DEFAULT_TRY_PERIOD_MILLIS = 200L

        /**
         * 60초 모니터링
         */
        private const val MAX_TRY_COUNT = 300

        const val KEY_SETTINGS_RESULT = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT"
        const val KEY_SETTINGS_REQUEST_CODE = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE"
    }
}
