/*
 * Controls the push service from outside it. It checks whether the given service class is running
 * and starts or stops it. It also schedules PushServiceUpdateWorker with the class name as input,
 * so the worker can rebuild this same use case. The push service is meant to run only while
 * neither the pop service nor the lock-screen service runs, and the start and stop checks encode
 * that rule.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.zenvitec.buzzad.benefit.core.utils.PlatformUtils
import com.zenvitec.buzzad.benefit.presentation.notification.service.utils.ServiceUtils
import com.zenvitec.lib.BuzzLog
import java.util.concurrent.TimeUnit

class PushServiceUseCase(private val pushServiceClass: Class<out PushService>) {
    fun cancelServiceUpdateWork(context: Context) {
        BuzzLog.d(TAG, "Cancelling Push service update work")
        WorkManager.getInstance(context)
            .cancelUniqueWork(UNIQUE_WORK_NAME)
    }

    fun enqueueServiceUpdateWork(context: Context) {
        BuzzLog.d(TAG, "Enqueueing Push service update work")

        val workManager = WorkManager.getInstance(context)
        // REPLACE swaps any schedule already under this name for the new one, so repeated calls
        // leave a single periodic job.
        workManager.enqueueUniquePeriodicWork(
            UNIQUE_WORK_NAME,
            ExistingPeriodicWorkPolicy.REPLACE,
            createWorkRequest()
        )
    }

    fun isServiceStartNeeded(context: Context): Boolean {
        // Example: push stopped and both other services stopped gives true. Push stopped with the
        // lock screen running gives false here, and isServiceStopNeeded is false too, so the
        // worker changes nothing.
        return !isServiceRunning(context) &&
            (ServiceUtils.isPopServiceRunning(context) || ServiceUtils.isLockScreenServiceRunning(context)).not()
    }

    fun isServiceStopNeeded(context: Context): Boolean {
        return isServiceRunning(context) &&
            (ServiceUtils.isPopServiceRunning(context) || ServiceUtils.isLockScreenServiceRunning(context))
    }

    fun startService(context: Context) {
        val intent = createServiceIntent(context)
        // On O and later this uses startForegroundService, which obliges
        // PushService.onStartCommand to call startForeground.
        ContextCompat.startForegroundService(context, intent)
    }

    fun stopService(context: Context) {
        val intent = createServiceIntent(context)
        context.stopService(intent)
    }

    private fun createServiceIntent(context: Context): Intent {
        return Intent(context, pushServiceClass)
    }

    @SuppressLint("RestrictedApi")
    private fun createWorkRequest(): PeriodicWorkRequest {
        val data = Data.Builder()
            .putString(
                PushServiceUpdateWorker.KEY_PUSH_SERVICE_CLASS_NAME,
                pushServiceClass.name
            )
            .build()
        // 15 minutes is the shortest interval WorkManager accepts for periodic work.
        return PeriodicWorkRequest.Builder(PushServiceUpdateWorker::class.java, 15, TimeUnit.MINUTES)
            .setInputData(data)
            .build()
    }

    fun isServiceRunning(context: Context): Boolean {
        return PlatformUtils.isServiceRunning(context, pushServiceClass.name)
    }

    companion object {
        private val TAG = PushServiceUseCase::class.java.simpleName

        /**
         * The fully qualified class name keys the unique work, so cancel and enqueue act on the
         * same job.
         */
        private val UNIQUE_WORK_NAME = PushServiceUseCase::class.java.name
    }
}
