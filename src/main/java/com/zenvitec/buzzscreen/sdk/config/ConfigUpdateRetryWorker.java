/*
 * Retries the config fetch until ConfigPreferenceStore reports that it has been initiated. start
 * runs a first attempt on a new plain thread. Each failed attempt posts a new worker with a
 * doubled delay to a Handler, so later attempts run on that handler's looper thread. Each attempt
 * first checks isInitiated, and the chain stops once setConfigs has run on the store.
 */
package com.zenvitec.buzzscreen.sdk.config;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.format.DateUtils;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigParams;
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase;
import com.zenvitec.lib.BuzzLog;

import java.util.List;

public class ConfigUpdateRetryWorker implements Runnable {
    private static Thread thread;
    private final GetConfigsUseCase getConfigsUseCase;
    private final ConfigPreferenceStore configPreferenceStore;
    private final Handler handler;
    private final int retryDelay;


    public static void start(GetConfigsUseCase getConfigsUseCase, ConfigPreferenceStore configPreferenceStore) {
        BuzzLog.d("ConfigUpdateRetryWorker", "start at: " + System.currentTimeMillis());

        if (thread != null) {
            thread.interrupt();
            thread = null;
        }

        thread = new Thread(new ConfigUpdateRetryWorker(getConfigsUseCase, configPreferenceStore));
        thread.start();
    }


    public ConfigUpdateRetryWorker(GetConfigsUseCase getConfigsUseCase, ConfigPreferenceStore configPreferenceStore) {
        this.getConfigsUseCase = getConfigsUseCase;
        this.configPreferenceStore = configPreferenceStore;

        // Each worker built with this constructor starts its own HandlerThread; retries created in
        // onFailure reuse the handler passed to them instead.
        HandlerThread handlerThread = new HandlerThread("ConfigUpdateRetryWorker");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        // The first attempt uses a 1000 ms base, so the first retry waits 2000 ms.
        this.retryDelay = 1000;
    }

    public ConfigUpdateRetryWorker(GetConfigsUseCase getConfigsUseCase, ConfigPreferenceStore configPreferenceStore,
                                    Handler handler, int retryDelay) {
        this.getConfigsUseCase = getConfigsUseCase;
        this.configPreferenceStore = configPreferenceStore;
        this.handler = handler;
        this.retryDelay = retryDelay;
    }

    @Override
    public void run() {
        BuzzLog.d("ConfigUpdateRetryWorker", "run() called. isInitiated: " + configPreferenceStore.isInitiated());

        if (configPreferenceStore.isInitiated()) {
            return;
        }

        getConfigsUseCase.getConfigs(new ConfigParams(), new RequestCallback<List<Config>>() {
            @Override
            public void onSuccess(List<Config> item) {
                configPreferenceStore.setConfigs(item);
            }

            @Override
            public void onFailure(Throwable e) {
                // double the delay until it reaches one hour
                int delay = retryDelay >= DateUtils.HOUR_IN_MILLIS ? retryDelay : (retryDelay * 2);
                // Delays go 2000, 4000, 8000 ms and so on. Doubling stops once a delay reaches
                // DateUtils.HOUR_IN_MILLIS (3,600,000), so the sequence reaches 4,096,000 ms, the
                // first doubling past an hour, and each later retry waits that long.
                handler.postDelayed(new ConfigUpdateRetryWorker(getConfigsUseCase,
                        configPreferenceStore, handler, delay), delay);
            }
        });
    }
}
