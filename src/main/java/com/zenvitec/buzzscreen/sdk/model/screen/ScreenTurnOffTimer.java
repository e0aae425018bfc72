/*
 * Dims the activity's window shortly before a configured timeout and then sends the user to the
 * home screen, driven by two runnables posted on the supplied Handler. start() posts the dim
 * runnable, and when that fires while the locker is showing and turn-off is not prevented, it
 * posts the home runnable five seconds later and halves the window's brightness. stop() restores
 * the saved window brightness and removes both runnables. The Interactor reports whether the
 * locker is showing and is the fallback when launching home fails. An Active user state blocks
 * start() until setUserStateInActive() is called.
 */
package com.zenvitec.buzzscreen.sdk.model.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;

import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

public class ScreenTurnOffTimer implements Timer {
    public enum UserState {
        InActive,
        Active
    }

    public interface Interactor {
        boolean isShowing();
        void finishLocker();
    }

    private Activity activity;
    private Handler handler;
    private Interactor interactor;
    /**
     * Starts at -1, the window's no-override value, so a restore before any dim leaves the system
     * brightness in control.
     */
    private float savedBrightness = -1.0f;
    /**
     * When set, scheduleDimTimeout posts nothing, and a dim runnable that is already queued
     * returns without dimming.
     */
    private boolean preventTurnOff;
    private UserState userState = UserState.InActive;

    private Runnable goHomeRunnable = new Runnable() {
        @Override
        public void run() {
            goHome();
        }
    };

    private Runnable dimTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Without an interactor isLockerShowing is false, so nothing is dimmed or scheduled.
            if (!isLockerShowing() || preventTurnOff) {
                BuzzLog.d("ScreenTurnOffTimer", "ScreenTurnOffTimer stopped in dimTimeout, user is not in lock screen");
            } else {
                // scheduleGoHome cancels all pending runnables first, then home follows the dim by
                // 5000 ms.
                scheduleGoHome();
                dimScreen();
            }
        }
    };

    public ScreenTurnOffTimer(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void setInteractor(Interactor interactor) {
        this.interactor = interactor;
    }

    private void cancelGoHome() {
        this.handler.removeCallbacks(goHomeRunnable);
    }

    public void setPreventTurnOff(boolean shouldPreventTurnOff) {
        this.preventTurnOff = shouldPreventTurnOff;
    }

    public void setUserStateActive() {
        // Only the InActive to Active transition stops the timer, so repeated calls do not post
        // further brightness restores.
        if (this.userState == UserState.InActive) {
            stop();
            this.userState = UserState.Active;
        }
    }

    public void setUserStateInActive() {
        this.userState = UserState.InActive;
    }

    @Override
    public void start() {
        if (UserState.InActive != this.userState) {
            BuzzLog.d("ScreenTurnOffTimer", "user is active ScreenTurnOffTimer will not be triggered");
            return;
        }

        int finishInSec = BuzzLocker.getInstance().getConfig().finishInSec();

        // A value of zero or less disables the timer entirely.
        if (finishInSec > 0) {
            // Dims five seconds before the deadline so goHome lands on it: finishInSec 30 gives
            // 25000 ms plus the 5000 ms goHome delay, while finishInSec 3 clamps to 0 and dims at
            // once.
            long dimTimeoutMillis = Math.max(0L, finishInSec * 1000L - 5000L);
            scheduleDimTimeout(dimTimeoutMillis);
        }
    }

    @Override
    public void stop() {
        restoreBrightness();
        cancelAllCallbacks();
    }

    private void goHome() {
        try {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(startMain);
        } catch (Exception e) {
            e.printStackTrace();
            // If the home intent cannot be started, the locker is finished instead.
            if (interactor != null) {
                interactor.finishLocker();
            }
        }
    }

    private boolean isLockerShowing() {
        boolean result = false;
        if (interactor != null) {
            result = interactor.isShowing();
        }
        return result;
    }

    private void dimScreen() {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the posted runnable because the activity may start
                    // finishing before the UI thread runs it.
                    if (!activity.isFinishing()) {
                        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();

                        // Saved before overriding so restoreBrightness can put the window back.
                        savedBrightness = attr.screenBrightness;
                        int nativeValue = 204;
                        try {
                            nativeValue = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // SCREEN_BRIGHTNESS runs from 0 to 255, so for example 200 / 256 =
                        // 0.78125, halved to 0.390625.
                        float hackingValue = brightnessToFloat(nativeValue) / 2.0f;

                        attr.screenBrightness = hackingValue;
                        activity.getWindow().setAttributes(attr);
                    }
                }
            });
        }
    }

    private void scheduleGoHome() {
        // Clears any pending dim and home runnables so only one home launch is queued.
        cancelAllCallbacks();
        handler.postDelayed(goHomeRunnable, 5000);
    }

    private void cancelAllCallbacks() {
        cancelGoHome();
        cancelDimTimeout();
    }

    private void cancelDimTimeout() {
        handler.removeCallbacks(dimTimeoutRunnable);
    }

    private void scheduleDimTimeout(long timeLeftInMillis) {
        if (preventTurnOff) {
            return;
        }

        // Undoes any dim left from an earlier cycle before re-arming.
        restoreBrightness();
        cancelAllCallbacks();
        handler.postDelayed(dimTimeoutRunnable, timeLeftInMillis);
    }

    private void restoreBrightness() {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
                        attr.screenBrightness = savedBrightness;
                        activity.getWindow().setAttributes(attr);
                    }
                }
            });
        }
    }

    private float brightnessToFloat(int brightness) {
        return (float) brightness / 256;
    }
}
