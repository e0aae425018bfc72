/*
 * Runs an hourly WorkManager job that needs a connected network and notifies registered listeners.
 * start enqueues the unique periodic work and stop cancels it by the same name. When the work
 * runs, the worker gets the scheduler from BuzzLocker's lock screen provider and calls
 * notifyOnSchedule, which calls listeners in the order they were added. The list belongs to one
 * instance, so a listener is reached only if it was added to the instance that provider returns.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zenvitec.buzzscreen.sdk.di.BuzzScreenScope;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@BuzzScreenScope
public class PeriodicScheduler implements ListenerScheduler {
    private final List<SchedulerListener> listeners = new ArrayList<>();

    @Inject
    public PeriodicScheduler() {}

    @Override
    public void addListener(SchedulerListener listener) {
        // Duplicates are skipped, so a listener added twice is still called once per run.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void notifyOnSchedule() {
        // Listeners must not add or remove listeners inside onSchedule, because changing the
        // ArrayList during this for-each loop throws ConcurrentModificationException.
        for (SchedulerListener listener : listeners) {
            listener.onSchedule();
        }
    }

    @Override
    public void removeListener(SchedulerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void start(Context context) {
        BuzzLog.d("PeriodicScheduler", "start() called");
        final long PERIODIC_WORKER_REPEATING_HOURS = 1;

        Constraints.Builder builder = new Constraints.Builder();
        builder.setRequiredNetworkType(NetworkType.CONNECTED);
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(PeriodicSchedulerWorker.class, PERIODIC_WORKER_REPEATING_HOURS, TimeUnit.HOURS)
                .setConstraints(builder.build())
                .build();
        // KEEP leaves an existing job with this name in place, so calling start again does not
        // reset the hourly timing.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                PeriodicSchedulerWorker.TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest
        );
    }

    @Override
    public void stop(Context context) {
        BuzzLog.d("PeriodicScheduler", "stop() called");
        WorkManager.getInstance(context).cancelUniqueWork(PeriodicSchedulerWorker.TAG);
    }

    public static class PeriodicSchedulerWorker extends Worker {
        public static final String TAG = "PeriodicSchedulerWorker";
        public PeriodicSchedulerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            BuzzLog.d("PeriodicSchedulerWorker", "doWork() called");
            // doWork runs on a WorkManager background thread, so listeners are called off the main
            // thread.
            BuzzLocker.getInstance().getLockScreenProvider().getPeriodicScheduler().notifyOnSchedule();
            return Result.success();
        }
    }
}
