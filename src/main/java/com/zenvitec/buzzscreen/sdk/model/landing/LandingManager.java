package com.zenvitec.buzzscreen.sdk.model.landing;

import android.app.Activity;
import android.os.Handler;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.locker.LandingAction;

/**
 * A landing from the lock screen: it gets the keyguard out of the way, opens the landing, times
 * how long the user stays (early return) and tells when a landing is too slow to open.
 */
public class LandingManager {
    public interface OnLandingListener {
        void onLanding(RollingSession session);
    }

    public interface SlowLandingListener {
        void onSlowLanding(Campaign campaign);
    }

    /** Tells when a landing has not opened within SLOW_LANDING_MS. */
    public static class SlowLandingTracker {
        static final long SLOW_LANDING_MS = 5000;
        private final Handler handler;
        private Runnable pending;

        public SlowLandingTracker(Handler handler) {
            this.handler = handler;
        }

        void start(final Campaign campaign, final SlowLandingListener listener) {
            stop();
            pending = new Runnable() {
                @Override
                public void run() {
                    pending = null;
                    listener.onSlowLanding(campaign);
                }
            };
            handler.postDelayed(pending, SLOW_LANDING_MS);
        }

        void stop() {
            if (pending != null) {
                handler.removeCallbacks(pending);
                pending = null;
            }
        }
    }

    private final Activity activity;
    private final LandingAction landingAction;
    private final SlowLandingTracker slowLandingTracker;
    private final KeyguardManager keyguardManager;
    private boolean landing;

    public LandingManager(Activity activity, LandingAction landingAction, SlowLandingTracker slowLandingTracker, KeyguardManager keyguardManager) {
        this.activity = activity;
        this.landingAction = landingAction;
        this.slowLandingTracker = slowLandingTracker;
        this.keyguardManager = keyguardManager;
    }

    public boolean isLanding() {
        return landing;
    }

    /** A new landing may start only when none is under way. */
    public boolean isLandingAvailable() {
        return !landing && !activity.isFinishing();
    }

    public void landing(final RollingSession session, final OnLandingListener listener) {
        landing = true;
        keyguardManager.dismissKeyguard(new Runnable() {
            @Override
            public void run() {
                listener.onLanding(session);
            }
        });
    }

    public void startLandingAction() {
        landingAction.start();
    }

    public void stopLandingAction() {
        landingAction.stop();
        landing = false;
    }

    public void resetLandingAction(Campaign campaign) {
        landingAction.reset(campaign);
        landing = false;
    }

    public void updateEarlyReturnThreshold(long threshold) {
        landingAction.updateEarlyReturnThreshold(threshold);
    }

    public void startSlowLandingTracker(Campaign campaign, SlowLandingListener listener) {
        slowLandingTracker.start(campaign, listener);
    }

    public void stopSlowLandingTracker() {
        slowLandingTracker.stop();
    }
}
