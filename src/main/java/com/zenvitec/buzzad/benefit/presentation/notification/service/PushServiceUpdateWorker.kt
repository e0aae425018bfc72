/*
 * Periodic WorkManager job that reconciles the push service with the other services. It rebuilds a
 * PushServiceUseCase for the service class named in its input data, starts or stops that service
 * as the use case decides, and always reports success.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenvitec.lib.BuzzLog

class PushServiceUpdateWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    private fun createUseCase(): PushServiceUseCase {
        return PushServiceUseCase(getPushServiceClass())
    }

    @Suppress("UNCHECKED_CAST")
    private fun getPushServiceClass(): Class<out PushService> {
        // If the class name is absent or cannot be loaded, it falls back to DefaultPushService so
        // the job still runs.
        return try {
            val className = inputData.getString(KEY_PUSH_SERVICE_CLASS_NAME)!!
            Class.forName(className) as (Class<out PushService>)
        } catch (throwable: Throwable) {
            BuzzLog.d("PushServiceUpdateWorker", throwable)
            DefaultPushService::class.java
        }
    }

    override fun doWork(): Result {
        val useCase = createUseCase()

        if (useCase.isServiceStartNeeded(applicationContext)) {
            useCase.startService(applicationContext)
        } else if (useCase.isServiceStopNeeded(applicationContext)) {
            useCase.stopService(applicationContext)
        }
        return Result.success()
    }

    companion object {
        const val KEY_PUSH_SERVICE_CLASS_NAME = "com.zenvitec.buzzad.benefit.presentation.notification.service.PushServiceUpdateWorker.KEY_PUSH_SERVICE_CLASS_NAME"
    }
}
