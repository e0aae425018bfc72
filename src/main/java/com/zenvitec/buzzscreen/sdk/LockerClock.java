package com.zenvitec.buzzscreen.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;

/**
 * The lock screen's clock: while resumed it tells its listener the time now and then at each new
 * minute.
 */
public class LockerClock {
    public interface OnTimeChangeListener {
        void onTimeChanged(Calendar calendar);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimeChangeListener listener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateTimeForce();
            scheduleNext();
        }
    };

    public LockerClock() {
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.listener = listener;
    }

    public void resume() {
        running = true;
        handler.removeCallbacks(tick);
        updateTimeForce();
        scheduleNext();
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void updateTimeForce() {
        if (listener != null) {
            listener.onTimeChanged(Calendar.getInstance());
        }
    }

    private void scheduleNext() {
        if (!running) {
            return;
        }
        long now = System.currentTimeMillis();
        handler.postDelayed(tick, 60000 - now % 60000);
    }
}
