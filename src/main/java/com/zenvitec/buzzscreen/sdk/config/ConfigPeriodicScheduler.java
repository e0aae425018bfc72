/*
 * Schedules a WorkManager job that fetches remote configs every six hours and saves them through
 * ConfigPreferenceStore. start enqueues the job under a unique name and stop cancels by that same
 * name, so both must keep using ConfigPeriodicSchedulerWorker.TAG. Each run issues the request and
 * reports success; the callback either saves the configs or, when the store has not been
 * initiated, hands off to ConfigUpdateRetryWorker for repeated attempts.
 */
package com.zenvitec.buzzscreen.sdk.config;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigParams;
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenScope;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.Scheduler;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@BuzzScreenScope
public class ConfigPeriodicScheduler implements Scheduler {
    @Inject
    public ConfigPeriodicScheduler() {
    }

    @Override
    public void start(Context context) {
        BuzzLog.d("ConfigScheduler", "start() called");
        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(ConfigPeriodicSchedulerWorker.class, 6, TimeUnit.HOURS)
                        .build();
        // KEEP leaves an already enqueued job with this name in place, so calling start again does
        // not reset its six-hour period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(ConfigPeriodicSchedulerWorker.TAG,
                ExistingPeriodicWorkPolicy.KEEP, workRequest);
    }

    @Override
    public void stop(Context context) {
        BuzzLog.d("ConfigScheduler", "stop() called");
        WorkManager.getInstance(context).cancelUniqueWork(ConfigPeriodicSchedulerWorker.TAG);
    }

    public static class ConfigPeriodicSchedulerWorker extends Worker {
        public static final String TAG = "ConfigPeriodicWorker";

        private GetConfigsUseCase getConfigsUseCase;
        private ConfigPreferenceStore configPreferenceStore;
        
        /**
         * Dependencies come from the BuzzLocker singleton's lock-screen provider instead of
         * constructor arguments, so BuzzLocker must be set up before WorkManager builds this
         * worker.
         */
        public ConfigPeriodicSchedulerWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
            getConfigsUseCase = BuzzLocker.getInstance().getLockScreenProvider().getGetConfigsUseCase();
            configPreferenceStore = BuzzLocker.getInstance().getLockScreenProvider().getConfigPreferenceStore();
        }

        @Override
        public Result doWork() {
            BuzzLog.d(TAG, "doWork() called");
            getConfigsUseCase.getConfigs(new ConfigParams(), new RequestCallback<List<Config>>() {
                @Override
                public void onSuccess(List<Config> item) {
                    BuzzLog.d(TAG, "onSuccess() called with: item = [" + item + "]");
                    configPreferenceStore.setConfigs(item);
                }

                @Override
                public void onFailure(Throwable e) {
                    BuzzLog.w(TAG, e);
                    // fail to initiate at once -> start to retry
                    if (!configPreferenceStore.isInitiated()) {
                        ConfigUpdateRetryWorker.start(getConfigsUseCase, configPreferenceStore);
                    }
                }
            });

            // Success is returned once the request is issued, without waiting for the callback; a
            // failed fetch goes to the retry worker rather than to WorkManager's own retry.
            return Result.success();
        }
    }
}
