/*
 * Calls a listener repeatedly on the Handler's thread, so the object must be built on a thread
 * with a Looper. The first call comes intervalMillis after start, and each later call comes
 * intervalMillis after the previous one ends. Each tick calls the listener and then reposts
 * itself, and stop removes the pending tick; running records whether the last post was accepted.
 */
package com.zenvitec.locker;

import android.os.Handler;

import com.zenvitec.lib.BuzzLog;

/** Runnable을 주기적으로 실행하기 위한 유틸리티 클래스 */
class PeriodicTaskScheduler {
    static final String TAG = "com.zenvitec.locker.i";
    Handler handler = new Handler();
    int intervalMillis = 0;
    boolean running = false;

    interface PeriodicTaskListener {
        /** 주기적 동작이 실행됩니다.
         */
        void onPeriodicTaskRun();
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null)
                listener.onPeriodicTaskRun();

            // postDelayed returns false when the looper is quitting; the chain then ends and
            // running becomes false.
            if (handler.postDelayed(tickRunnable, intervalMillis)) {
                running = true;
            } else {
                running = false;
            }
        }
    };

    PeriodicTaskListener listener;

    void stop() {
        handler.removeCallbacks(tickRunnable);
        running = false;
    }

    /** 주기적 동작을 시작합니다.
     *
     * @param intervalMillis 동작 실행 주기
     */
    void start(int intervalMillis) {
        // An interval of zero or less is ignored and any current schedule is left as it is; a
        // running schedule is stopped first, so only one tick chain exists at a time.
        if (intervalMillis <= 0)
            return;
        if (running)
            stop();
        this.intervalMillis = intervalMillis;
        if (handler.postDelayed(tickRunnable, intervalMillis)) {
            running = true;
            BuzzLog.d(TAG, "start success");
        } else {
            running = false;
            BuzzLog.d(TAG, "start fail");
        }
    }

    boolean isRunning() {
        return running;
    }

    public void setListener(PeriodicTaskListener listener) {
        this.listener = listener;
    }
}
