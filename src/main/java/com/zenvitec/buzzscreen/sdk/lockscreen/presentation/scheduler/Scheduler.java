/*
 * Start and stop contract for recurring background work, with both methods taking a Context.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

import android.content.Context;

public interface Scheduler {
    void start(Context context);
    void stop(Context context);
}
