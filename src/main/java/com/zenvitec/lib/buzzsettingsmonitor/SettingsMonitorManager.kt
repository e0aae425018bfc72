/*
 * Launches settings screens, then starts a SettingsMonitor on a main-thread coroutine context that
 * is built on first use. Each new call cancels the previous monitor's job, so only the latest
 * monitor keeps polling.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SettingsMonitorManager {

    private var jobSettingsMonitor: Job? = null
    private var monitorCoroutineContext: CoroutineContext? = null

    private val TAG = "SettingsMonitorManager"

    /**
     * 설정 화면으로 이동하여 설정이 제대로 되었는지를 확인한다.
     * 설정 여부가 정상적이라면 해당 액티비티로 이동한다.
     */
    fun openSettingsActivity(settingsMonitor: SettingsMonitor, activity: Activity, vararg intents: Intent) {
        // startActivities stacks the intents with the last one on top before polling starts.
        activity.startActivities(intents)
        startSettingMonitor(settingsMonitor)
    }

    private fun startSettingMonitor(settingsMonitor: SettingsMonitor) {
        val coroutineContext = getCoroutineContext()

        jobSettingsMonitor?.cancel()
        coroutineContext?.let {
            jobSettingsMonitor = CoroutineScope(it).launch {
                settingsMonitor.run()
            }
        }
    }

    /**
     * Built once and reused; its shared parent Job outlives cancelled child jobs. If creation
     * throws, null is returned and no monitor is started.
     */
    private fun getCoroutineContext(): CoroutineContext? {
        if (monitorCoroutineContext == null) {
            try {
                monitorCoroutineContext = Dispatchers.Main + Job()
            } catch (e: Throwable) {
                // it is intended to catch every Throwable
                Log.e(TAG, "", e)
            }
        }

        return monitorCoroutineContext
    }
}
