/*
 * Keeps a unique WorkManager job with no constraints that repeats every 15 minutes, and its worker
 * asks BuzzScreen to start the lock screen service if needed. start enqueues the job under the
 * worker's TAG and stop cancels by that same string, so both must keep using it.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenScope;
import com.zenvitec.lib.BuzzLog;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@BuzzScreenScope
public class RestartPeriodicScheduler implements Scheduler {

    @Inject
    public RestartPeriodicScheduler() {}

    @Override
    public void start(Context context) {
        BuzzLog.d("RestartScheduler", "start() called");
        // Fifteen minutes is the shortest interval WorkManager allows for periodic work, and any
        // smaller value is raised to it.
        final long PERIODIC_WORKER_REPEATING_MIN = 15;

        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(RestartPeriodicSchedulerWorker.class, PERIODIC_WORKER_REPEATING_MIN, TimeUnit.MINUTES)
                .build();
        // With KEEP, a repeated start leaves the existing job and its schedule in place instead of
        // replacing it.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                RestartPeriodicSchedulerWorker.TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest
        );
    }

    @Override
    public void stop(Context context) {
        BuzzLog.d("RestartScheduler", "stop() called");
        WorkManager.getInstance(context).cancelUniqueWork(RestartPeriodicSchedulerWorker.TAG);
    }

    public static class RestartPeriodicSchedulerWorker extends Worker {
        public static final String TAG = "RestartPeriodicWorker";

        public RestartPeriodicSchedulerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            BuzzLog.d("RestartPeriodicWorker", "doWork() called");
            // This always reports success, so WorkManager never retries a run, and the next
            // attempt comes in the next period.
            BuzzScreen.getInstance().startLockscreenServiceIfNeeded();
            return Result.success();
        }
    }
}
