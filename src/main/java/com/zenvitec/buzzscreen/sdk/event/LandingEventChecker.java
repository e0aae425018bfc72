package com.zenvitec.buzzscreen.sdk.event;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Times how long the user stays on a landing page against the time that earns its reward; the
 * timer can pause while the page is hidden.
 */
public class LandingEventChecker {
    public interface OnTimerStateChangeListener {
        void onProgressChanged(long passedTimeInMs, long targetTimeInMs);

        void onTargetTimePassed(long finalPassedTimeInMs);
    }

    private static final long TICK_MS = 100;

    private final long targetTimeInMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimerStateChangeListener listener;
    private long passedBeforeStart;
    private long startedAt = -1;
    private boolean targetPassed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long passed = getPassedTimeInMs();
            if (listener != null) {
                listener.onProgressChanged(passed, targetTimeInMs);
            }
            if (passed >= targetTimeInMs) {
                if (!targetPassed) {
                    targetPassed = true;
                    if (listener != null) {
                        listener.onTargetTimePassed(passed);
                    }
                }
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private LandingEventChecker(long targetTimeInMs) {
        this.targetTimeInMs = targetTimeInMs;
    }

    /**
     * @return null when the landing earns nothing or needs no time on the page
     */
    public static LandingEventChecker create(int landingPoints, int landingPageDurationInSec) {
        if (landingPoints <= 0 || landingPageDurationInSec <= 0) {
            return null;
        }
        return new LandingEventChecker(landingPageDurationInSec * 1000L);
    }

    public void setTimerStateChangeListener(OnTimerStateChangeListener listener) {
        this.listener = listener;
    }

    public void startTimer() {
        passedBeforeStart = 0;
        targetPassed = false;
        resumeTimer();
    }

    public void pauseTimer() {
        if (startedAt >= 0) {
            passedBeforeStart += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
        handler.removeCallbacks(tick);
    }

    public void resumeTimer() {
        if (startedAt < 0 && !targetPassed) {
            startedAt = SystemClock.elapsedRealtime();
            handler.post(tick);
        }
    }

    public void stopTimer() {
        pauseTimer();
    }

    public long getPassedTimeInMs() {
        return passedBeforeStart + (startedAt >= 0 ? SystemClock.elapsedRealtime() - startedAt : 0);
    }

    public long getTargetTimeInIMs() {
        return targetTimeInMs;
    }

    public boolean isTargetTimePassed() {
        return getPassedTimeInMs() >= targetTimeInMs;
    }
}
