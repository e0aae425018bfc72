/*
 * Calls a listener at the start of every wall-clock hour. start posts a delayed Runnable on a
 * Handler bound to the creating thread's Looper. Each run notifies the listener and reschedules
 * itself, and stop removes every pending post.
 */
package com.zenvitec.locker;

import android.os.Handler;

import java.util.Calendar;

class OnTimeTrigger {

    private OnTimeTriggerListener listener;
    private Handler handler = new Handler();

    public OnTimeTrigger(OnTimeTriggerListener listener) {
        this.listener = listener;
    }

    /**
     * Subtracts the time elapsed in the current hour from one hour. For example, at 10:59:30.250
     * the result is 3,600,000 − (3,540,000 + 30,000 + 250) = 29,750 ms.
     */
    private long millisUntilNextHour() {
        Calendar calendar = Calendar.getInstance();
        return 60 * 60 * 1000 - ((calendar.get(Calendar.MINUTE) * 1000 * 60)
                                    + (calendar.get(Calendar.SECOND) * 1000)
                                    + calendar.get(Calendar.MILLISECOND));
    }

    /**
     * Each call posts another chain, so start should be paired with stop before it is called
     * again.
     */
    void start() {
        handler.postDelayed(tickRunnable, millisUntilNextHour());
    }

    void stop() {
        handler.removeCallbacks(tickRunnable);
    }

    public interface OnTimeTriggerListener {
        void onTrigger();
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // A null listener is tolerated; the schedule keeps running without notifying anyone.
            if(listener != null) {
                listener.onTrigger();
            }

            long millisUntilNextHour = millisUntilNextHour();
            // waits at least one second before the next trigger
            if(millisUntilNextHour <= 1000) {
                // This prevents a run that fires just before the hour from rescheduling with a
                // near-zero delay and firing again almost at once.
                millisUntilNextHour = 1000;
            }
            handler.postDelayed(tickRunnable, millisUntilNextHour);
        }
    };

}
