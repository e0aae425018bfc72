/*
 * Adds a listener list to Scheduler; notifyOnSchedule calls onSchedule on each registered
 * listener.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

public interface ListenerScheduler extends Scheduler {
    void addListener(SchedulerListener listener);
    void notifyOnSchedule();
    void removeListener(SchedulerListener listener);

    interface SchedulerListener {
        void onSchedule();
    }
}
