/*
 * Shows a full-screen overlay, added through WindowManager, that holds a swipe-to-unlock layer
 * with a clock and, when a secure lock is enabled, a security view supplied by
 * SecurityViewManager. Builder.buildAndAttach sizes the window, creates the view, applies
 * SecurityConfiguration and adds it. Attaching then registers for lockscreen events and home-key
 * broadcasts, starts the clock and phone-state checks, wires the swipe gesture, and either shows
 * the swipe layer or hides the overlay. Lockscreen events, home-key presses and call-state changes
 * then switch which layer is visible. dismiss removes the view, and onDetachedFromWindow undoes
 * the registrations made on attach.
 */
package com.zenvitec.buzzscreen.sdk.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.LockerClock;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.SecurityConfiguration;
import com.zenvitec.buzzscreen.sdk.telephony.PhoneStateManager;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.LockscreenFinishEvent;
import com.zenvitec.locker.LockscreenStartedEvent;
import com.zenvitec.locker.LockscreenStoppedEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Can only be created through Builder because the constructor is private. The three mode flags are
 * set once in initialize from BuzzScreen's security setting and are not changed afterwards.
 */
public class BuzzLockView extends FrameLayout {
    /**
     * Bound to the main looper so the delayed dismiss from dismissAfterDelay runs on the UI
     * thread, whatever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Gates EventBus registration and every lockscreen event handler below.
     */
    private boolean securityEnabled;
    /**
     * Gates registration of the close-system-dialogs receiver and the home-key reaction; it is
     * true exactly when securityEnabled is.
     */
    private boolean dialogReceiverEnabled;
    /**
     * When true, onAttachedToWindow shows the swipe layer at once instead of hiding the overlay
     * until a lockscreen event arrives.
     */
    private boolean stuOnly;

    private FrameLayout rootLayout;
    private FrameLayout securityViewContainer;
    private ImageView backgroundImage;
    private FrameLayout swipeLayout;
    private LinearLayout dimmerLayout;
    private LinearLayout componentsWrapper;
    private RelativeLayout clockLayout;
    private TextView timeText;
    private TextView amPmText;
    private TextView dateText;
    private TextView descriptionText;
    private View optOutButton;
    private View popupLayout;
    private View popupDialog;
    private TextView popupText;
    private Button popupOkButton;
    private Button popupCancelButton;

    private TextView secureTimeText;
    private TextView secureAmPmText;
    private TextView secureDateText;

    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int swipeDistanceThreshold;
    /**
     * -1 means no gesture is in progress; it is set on ACTION_DOWN and cleared by resetTouchState.
     */
    private int activePointerId = -1;
    /**
     * Raw screen coordinates, so the measured drag is not affected by the scale animations applied
     * to views inside the layout.
     */
    private float touchStartX;
    private float touchStartY;
    /**
     * Resting opacity of the black dimmer, in 0 to 1; a drag fades it toward 0 and resetTouchState
     * restores this value.
     */
    private float backgroundDimAlpha = 0.7f;

    private LockerClock clock;
    private SecurityPreferenceHelper preferenceHelper;
    private boolean showClock = true;
    private boolean showDescription = true;
    /**
     * Starts as idle, so a first report of idle from PhoneStateManager is treated as no change.
     */
    private int callState = TelephonyManager.CALL_STATE_IDLE;
    private PhoneStateManager phoneStateManager;
    /**
     * Ensures the STU event is tracked once per view instance, although showStu can run many
     * times.
     */
    private boolean stuTracked;

    private IntentFilter closeDialogsFilter;
    private SystemDialogReceiver dialogReceiver;

    /**
     * A single shared instance, so every delayed dismiss posts the same runnable.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * Lets the layout extend behind the status and navigation bars; used for the window params at
     * build time and reapplied whenever focus returns.
     */
    private static int systemUiFlags() {
        return View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

    private BuzzLockView(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    /**
     * Ends a gesture: restores the components' scale, the opaque white text and the resting dim,
     * and recycles the tracker so the next gesture obtains a fresh one in onTouch.
     */
    private void resetTouchState() {
        componentsWrapper.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
        setSTUTextColor("#FFFFFF");
        applyDimAlpha(backgroundDimAlpha);
        activePointerId = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * True while either layer is marked visible, even if the whole overlay is GONE; hide changes
     * only this view's own visibility, so the layer flags survive a call.
     */
    private boolean isStuVisible() {
        return swipeLayout.getVisibility() == View.VISIBLE
                || securityViewContainer.getVisibility() == View.VISIBLE;
    }

    private void hide() {
        setVisibility(GONE);
    }

    /**
     * Reuses an existing clock and only replaces its listener. Each tick writes to the swipe
     * layer's texts and, once bindSecureClock has found them, to the secure view's texts; those
     * fields stay null until then.
     */
    private void setupClock() {
        if (clock == null) {
            clock = new LockerClock();
        }

        clock.setOnTimeChangeListener(new LockerClock.OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Calendar calendar) {
                final Date date = calendar.getTime();
                // 12-hour time without a leading zero: 14:05 gives "2:05".
                final String timeFormat = "h:mm";
                String time = new SimpleDateFormat(timeFormat, Locale.getDefault()).format(date);
                timeText.setText(time);
                if (secureTimeText != null) {
                    secureTimeText.setText(time);
                }
                final String amPmFormat = "aa";
                // Locale.US keeps the marker as AM or PM whatever the device language, while the
                // time itself uses the default locale.
                String amPm = new SimpleDateFormat(amPmFormat, Locale.US).format(date);
                amPmText.setText(amPm);
                if (secureAmPmText != null) {
                    secureAmPmText.setText(amPm);
                }
                dateText.setText(TimeUtils.getFormattedDate(date));
                if (secureDateText != null) {
                    secureDateText.setText(TimeUtils.getFormattedDate(date));
                }
            }
        });
    }

    /**
     * Runs on every attach, so the opt-out button and any pending opt-out popup are re-evaluated
     * each time the overlay appears.
     */
    private void setupSwipeTouch() {
        setupStuOptOut();

        swipeLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Obtained lazily on the first event of a gesture, because resetTouchState
                // recycles it at the end.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getRawX();
                        touchStartY = event.getRawY();
                        // Stored so the velocity on ACTION_UP is read for the same pointer that
                        // started the gesture.
                        activePointerId = event.getPointerId(0);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // Straight-line drag length, direction ignored, as a fraction of the
                        // layout height: 400 px on a 2000 px layout gives a ratio of 0.2.
                        double currentDistance = distance(
                                event.getRawX() - touchStartX, event.getRawY() - touchStartY);
                        float dragRatio = (float) currentDistance / swipeLayout.getHeight();

                        float effectUnit = 1f / 3.5f;
                        // Text alpha falls linearly and reaches 0 at a ratio of 1/3.5 (about
                        // 0.286); a ratio of 0.2 gives 1 - 0.2 * 3.5 = 0.3.
                        float textColorAlpha = Math.max(0, 1f - dragRatio / effectUnit);
                        String textColorString = withAlpha("#FFFFFF", textColorAlpha);
                        setSTUTextColor(textColorString);

                        float backgroundDimAlphaFactor = 4;
                        // Dim fades four times faster than the ratio; from the default 0.7 it
                        // reaches 0 at a ratio of 0.175, and the max clamps anything beyond.
                        float newDimAlpha = Math.max(0,
                                backgroundDimAlpha - dragRatio * backgroundDimAlphaFactor);
                        applyDimAlpha(newDimAlpha);

                        float maxScale = 0.2f;
                        // The scale grows as the dim fades: a dim of 0.7 gives 1 + 0.2 * 0.3 =
                        // 1.06, and a dim of 0 gives the maximum of 1.2.
                        float clockScale = 1f + maxScale * (1f - newDimAlpha);
                        // A zero duration makes the scale follow the finger with no lag.
                        clockLayout.animate().scaleX(clockScale).scaleY(clockScale).setDuration(0).start();

                        return true;

                    case MotionEvent.ACTION_UP:
                        // Velocity in pixels per second, capped at the system's maximum fling
                        // velocity.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        double distance = distance(
                                event.getRawX() - touchStartX, event.getRawY() - touchStartY);
                        double velocity = distance(
                                velocityTracker.getXVelocity(activePointerId),
                                velocityTracker.getYVelocity(activePointerId));
                        // Unlocks on a long drag of at least ten paging slops (160 px for a 16 px
                        // slop) whatever the speed, or on a shorter fling that exceeds the 25 dp
                        // threshold and the minimum fling velocity.
                        boolean unLock = distance >= touchSlop * 10
                                || (Math.abs(distance) > swipeDistanceThreshold
                                && Math.abs(velocity) > minFlingVelocity);
                        if (unLock) {
                            dismiss();
                        }

                        // Runs after dismiss as well, so the visuals and tracker are reset even
                        // when the view is being removed.
                        resetTouchState();
                        return true;

                    case MotionEvent.ACTION_CANCEL:
                        resetTouchState();
                        return true;

                    default:
                        // Other actions, such as secondary pointers, are not consumed.
                        return false;
                }
            }
        });
    }

    /**
     * The opt-out button is offered only when the preference allows it and the device has a secure
     * lock. OK stores the opt-out, shows a toast and tracks it, while Cancel stores false. The
     * second block handles a user who has already opted out. If the feature has been turned off,
     * the opt-out is reset and a rollback popup explains this. If the device has lost its secure
     * lock, a different popup is shown just once.
     */
    private void setupStuOptOut() {
        if (preferenceHelper.isSTUOptOutSettingEligible() && DeviceUtils.isDeviceSecure(getContext())) {
            LockerEventTracker.trackEvent(EventType.STU_OPT_OUT, "option_shown");
            optOutButton.setVisibility(VISIBLE);
            optOutButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = getContext().getString(R.string.buzzscreen_security_stu_opt_out_popup_text);
                    showPopup(message, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidePopup();

                            Toast.makeText(getContext(), R.string.buzzscreen_security_stu_opt_out_done, Toast.LENGTH_LONG).show();
                            preferenceHelper.setSTUOptOut(true);
                            LockerEventTracker.trackEvent(EventType.STU_OPT_OUT, "option_selected");
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidePopup();

                            preferenceHelper.setSTUOptOut(false);
                        }
                    });
                }
            });
        } else {
            optOutButton.setVisibility(GONE);
        }

        if (preferenceHelper.isSTUOptOut()) {
            if (!preferenceHelper.isSTUOptOutEnabled()) {
                // Cleared before the popup is shown, so this rollback message appears only once.
                preferenceHelper.setSTUOptOut(false);
                String message = getContext().getString(R.string.buzzscreen_security_stu_opt_out_rollback_popup_text);
                showPopup(message, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePopup();
                    }
                }, null);
            } else if (!DeviceUtils.isDeviceSecure(getContext()) && !preferenceHelper.isRollbackMsgOnNoSecurityShown()) {
                // Marked before the popup is shown, so later attaches skip it even if the popup is
                // never confirmed.
                preferenceHelper.markRollbackMsgOnNoSecurityShown();
                String message = getContext().getString(R.string.buzzscreen_security_stu_opt_out_rollback_no_security_popup_text);
                showPopup(message, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePopup();
                    }
                }, null);
            }
        }
    }

    /**
     * Reacts only in security mode. A home press brings up the secure view when a lock is enabled,
     * and the swipe layer otherwise.
     */
    private void onHomeKey() {
        if (dialogReceiverEnabled) {
            if (SecurityViewManager.isLockEnabled()) {
                showSecureLock();
            } else {
                showStu();
            }
        }
    }

    // The recent-apps key is ignored.
    private void onRecentAppsKey() {
    }

    private void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Every call increments the stored view count, while the tracking event fires only once and is
     * labelled by the current security setting.
     */
    private void showStu() {
        preferenceHelper.incrementStuViewCount();

        show();
        swipeLayout.setVisibility(VISIBLE);
        backgroundImage.setVisibility(VISIBLE);

        if (!stuTracked) {
            LockerEventTracker.trackEvent(EventType.STU,
                    BuzzScreen.getInstance().isSecurityEnabled() ? "advanced" : "standard");
            stuTracked = true;
        }
    }

    /**
     * Builds a new SecurityViewManager on each call and replaces the container's contents, so
     * repeated calls do not stack views. If getView returns null, the overlay is made visible but
     * no security layer is shown.
     */
    private void showSecureLock() {
        show();

        SecurityViewManager securityViewManager = new SecurityViewManager(getContext(), SecurityViewManager.ViewType.SecureLock);
        securityViewManager.setAccentColor(Color.WHITE);

        View secureLockView = securityViewManager.getView(new SecurityViewManager.OnSecurityViewListener() {
            @Override
            public void onInputDetected(View view, SecurityViewManager.LockType type, String pin) {
                if (type == SecurityViewManager.LockType.PATTERN) {
                    // Pattern input dismisses 150 ms later through the main handler; every other
                    // lock type dismisses immediately.
                    dismissAfterDelay(150);
                } else {
                    dismiss();
                }
            }

            @Override
            public void onCancel(View view, SecurityViewManager.LockType type) {
                // Cancelling removes this overlay and asks BuzzLocker to show its locker instead.
                dismiss();
                BuzzLocker.getInstance().showLocker(true);
            }

            @Override
            public void onBackPressed() {
            }
        });

        if (secureLockView != null) {
            // Bound before insertion so the forced clock update fills the secure view's time
            // straight away rather than at the next tick.
            bindSecureClock(secureLockView);

            securityViewContainer.removeAllViews();
            securityViewContainer.addView(secureLockView, 0);

            securityViewContainer.setVisibility(VISIBLE);
            backgroundImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Clearing the listeners means a closed popup keeps no callbacks and cannot fire them from
     * stray taps.
     */
    private void hidePopup() {
        popupLayout.setVisibility(GONE);
        popupLayout.setOnTouchListener(null);
        popupOkButton.setOnClickListener(null);
        popupCancelButton.setOnClickListener(null);
    }

    /**
     * Color.parseColor accepts both #RRGGBB and #AARRGGBB, so the output of withAlpha can be
     * passed here directly.
     */
    private void setSTUTextColor(String hexColor) {
        timeText.setTextColor(Color.parseColor(hexColor));
        amPmText.setTextColor(Color.parseColor(hexColor));
        dateText.setTextColor(Color.parseColor(hexColor));
        descriptionText.setTextColor(Color.parseColor(hexColor));
    }

    private void setDescriptionVisible(boolean visible) {
        if (descriptionText != null) {
            descriptionText.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Converts a 0 to 1 alpha into two hex digits by truncating alpha * 255: 0.02 gives 5, which
     * is padded to "05", and 1.0 gives "ff". Callers here pass only values clamped to that range.
     */
    private String toHexAlpha(float alpha) {
        StringBuilder result = new StringBuilder();
        int alphaInt = (int) (alpha * 255);
        result.append(Integer.toHexString(alphaInt));
        if (result.length() > 2) {
            return result.substring(0, 2);
        } else if (result.length() == 1) {
            result.insert(0, '0');
            return result.toString();
        } else {
            return result.toString();
        }
    }

    /**
     * Inflates the layout into this view and caches its children. The receiver and filter are only
     * created here; registration happens on attach. Gesture thresholds come from the system
     * ViewConfiguration.
     */
    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_buzz_lock, this, true);

        rootLayout = (FrameLayout) view.findViewById(R.id.lockViewRoot);
        securityViewContainer = (FrameLayout) view.findViewById(R.id.securityViewLayout);
        backgroundImage = (ImageView) view.findViewById(R.id.securityViewBackgroundImage);
        swipeLayout = (FrameLayout) view.findViewById(R.id.swipeToUnlockLayout);
        dimmerLayout = (LinearLayout) view.findViewById(R.id.swipeToUnlockLayoutDimmer);
        componentsWrapper = (LinearLayout) view.findViewById(R.id.swipeToUnlockComponentsWrapper);

        clockLayout = (RelativeLayout) rootLayout.findViewById(R.id.lockerClockLayout);
        timeText = (TextView) rootLayout.findViewById(R.id.lockerTime);
        amPmText = (TextView) rootLayout.findViewById(R.id.lockerAmPm);
        dateText = (TextView) rootLayout.findViewById(R.id.lockerDate);
        optOutButton = rootLayout.findViewById(R.id.optOutButton);
        popupLayout = rootLayout.findViewById(R.id.popupLayout);
        popupDialog = rootLayout.findViewById(R.id.popupDialog);
        popupText = (TextView) rootLayout.findViewById(R.id.popupText);
        popupOkButton = (Button) rootLayout.findViewById(R.id.popupButtonOk);
        popupCancelButton = (Button) rootLayout.findViewById(R.id.popupButtonCancel);

        descriptionText = (TextView) rootLayout.findViewById(R.id.swipeToUnlockDescription);

        closeDialogsFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        dialogReceiver = new SystemDialogReceiver();

        // Call-state callbacks are delivered through a main-looper handler, so handleCallState can
        // touch views.
        phoneStateManager = new PhoneStateManager(context, new Handler(Looper.getMainLooper()));
        // Combines BuzzScreen's store with the locker provider's config store, from which the
        // opt-out flags are read.
        preferenceHelper = new SecurityPreferenceHelper(
                BuzzScreen.getInstance().getPreferenceStore(),
                BuzzLocker.getInstance().getLockScreenProvider().getConfigPreferenceStore());

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledPagingTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        // 25 dp converted to pixels: at density 3.0 this is 75 px.
        swipeDistanceThreshold = (int) (25 * context.getResources().getDisplayMetrics().density);

        // A local that shadows the field; the branch below copies it into the field and derives
        // the other two flags.
        boolean securityEnabled = BuzzScreen.getInstance().isSecurityEnabled();
        if (securityEnabled) {
            stuOnly = false;
            dialogReceiverEnabled = true;
            this.securityEnabled = true;
        } else {
            stuOnly = true;
            dialogReceiverEnabled = false;
            this.securityEnabled = false;
        }

        // The clock is only configured here; it starts ticking when onAttachedToWindow resumes it.
        setupClock();

        applyDimAlpha(backgroundDimAlpha);
        setClockVisible(showClock);
        setDescriptionVisible(showDescription);
    }

    /**
     * Null checks cover layouts that lack any of these views.
     */
    private void setClockVisible(boolean visible) {
        if (timeText != null) {
            timeText.setVisibility(visible ? VISIBLE : GONE);
        }
        if (amPmText != null) {
            amPmText.setVisibility(visible ? VISIBLE : GONE);
        }
        if (dateText != null) {
            dateText.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Euclidean length: (3, 4) gives 5.
     */
    private double distance(double x, double y) {
        return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    /**
     * Prefixes an alpha byte to a hex colour that may or may not include '#': ("#FFFFFF", 0.5)
     * gives 127, which is "7f", so the result is "#7fFFFFFF". An empty colour falls back to opaque
     * white.
     */
    private String withAlpha(String color, float alpha) {
        if (TextUtils.isEmpty(color)) {
            return "#FFFFFF";
        }
        if (color.charAt(0) == '#') {
            return "#" + toHexAlpha(alpha) + color.substring(1);
        } else {
            return "#" + toHexAlpha(alpha) + color;
        }
    }

    private void applyDimAlpha(float newDimAlpha) {
        // Black with the alpha truncated to an int: 0.7 gives 178.
        int color = Color.argb((int) (255 * newDimAlpha), 0, 0, 0);
        dimmerLayout.setBackgroundColor(color);
    }

    /**
     * Removing the view triggers onDetachedFromWindow, which unregisters the receiver and bus and
     * stops the phone and clock updates.
     */
    public void dismiss() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(this);
    }

    public void dismissAfterDelay(long delay) {
        handler.postDelayed(dismissRunnable, delay);
    }

    /**
     * Order matters here. Registrations and the clock come first, then the phone listener, then
     * the swipe wiring, which may show opt-out popups. Initial visibility is decided last: without
     * security the swipe layer appears at once, and with security the overlay stays hidden until a
     * lockscreen event.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (securityEnabled) {
            EventBus.getDefault().register(this);
        }
        if (dialogReceiverEnabled) {
            getContext().registerReceiver(dialogReceiver, closeDialogsFilter);
        }

        if (clock != null) {
            clock.resume();
        }

        // Replaced on each attach, so one listener is active per attachment.
        phoneStateManager.setCallStateChangedListener(new PhoneStateManager.CallStateChangedListener() {
            @Override
            public void onCallStateChanged(int state) {
                handleCallState(state);
            }
        });

        phoneStateManager.startPhoneStateCheck();

        setupSwipeTouch();

        if (stuOnly) {
            showStu();
        } else {
            hide();
        }
    }

    /**
     * Acts only on a change of state. Ringing or off-hook hides the whole overlay after one
     * second, but only if a layer is marked visible. When the line goes idle, the overlay is shown
     * again. This works because hide leaves the layer flags intact.
     */
    private void handleCallState(int state) {
        if (callState != state) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isStuVisible()) {
                        show();
                    }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    if (isStuVisible()) {
                        // Posted on this view, so it runs on the UI thread.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                            }
                        }, 1000);
                    }
                    break;
                default:
                    break;
            }

            callState = state;
        }
    }

    /**
     * Undoes onAttachedToWindow using the same flags, so each registration is paired with its
     * unregistration.
     */
    @Override
    protected void onDetachedFromWindow() {
        phoneStateManager.stopPhoneStateCheck();
        phoneStateManager.release();

        if (dialogReceiverEnabled) {
            getContext().unregisterReceiver(dialogReceiver);
        }
        if (securityEnabled) {
            EventBus.getDefault().unregister(this);
        }

        if (clock != null) {
            clock.pause();
        }
        super.onDetachedFromWindow();
    }

    /**
     * With a lock enabled, the secure view is shown; without one, the overlay is removed outright.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockscreenFinishEventMainThread(LockscreenFinishEvent event) {
        if (securityEnabled) {
            if (SecurityViewManager.isLockEnabled()) {
                showSecureLock();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Clears both layers as well as the overlay, so isStuVisible is false afterwards and a later
     * stopped event can pick a layer again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockscreenStartedEventMainThread(LockscreenStartedEvent event) {
        if (securityEnabled) {
            securityViewContainer.setVisibility(GONE);
            backgroundImage.setVisibility(GONE);
            swipeLayout.setVisibility(GONE);
            hide();
        }
    }

    /**
     * Shows a layer only when the screen is on and neither layer is already visible, so repeated
     * stop events do not rebuild the secure view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockscreenStoppedEventMainThread(LockscreenStoppedEvent event) {
        if (securityEnabled) {
            if (DeviceUtils.isScreenOn(getContext())) {
                if (!isStuVisible()) {
                    if (SecurityViewManager.isLockEnabled()) {
                        showSecureLock();
                    } else {
                        showStu();
                    }
                }
            }
        }
    }

    /**
     * Reapplies the layout flags each time focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setSystemUiVisibility(systemUiFlags());
        }
    }

    /**
     * Looks up the same clock ids inside the secure view. Ids it lacks leave the fields null, and
     * the clock listener skips them.
     */
    private void bindSecureClock(View secureLockView) {
        secureTimeText = (TextView) secureLockView.findViewById(R.id.lockerTime);
        secureAmPmText = (TextView) secureLockView.findViewById(R.id.lockerAmPm);
        secureDateText = (TextView) secureLockView.findViewById(R.id.lockerDate);

        if (clock != null) {
            clock.updateTimeForce();
        }
    }

    /**
     * A null cancel listener hides the Cancel button and leaves a single-button popup. The
     * backdrop consumes every touch so nothing underneath reacts. A release outside the dialog's
     * hit rect closes the popup.
     */
    private void showPopup(String message, OnClickListener okListener,
            OnClickListener cancelListener) {
        popupText.setText(message);
        popupOkButton.setOnClickListener(okListener);

        if (cancelListener == null) {
            popupCancelButton.setVisibility(GONE);
        } else {
            popupCancelButton.setVisibility(VISIBLE);
            popupCancelButton.setOnClickListener(cancelListener);
        }

        popupLayout.setVisibility(VISIBLE);
        popupLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        Rect rect = new Rect();
                        popupDialog.getHitRect(rect);

                        if (!rect.contains((int) event.getX(), (int) event.getY())) {
                            hidePopup();
                        }
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Stored so that resetTouchState returns the dimmer to this value after each gesture.
     */
    public void setBackgroundDimAlpha(float dimAlpha) {
        backgroundDimAlpha = dimAlpha;
        applyDimAlpha(dimAlpha);
    }

    public void setBackgroundFillColor(int color) {
        rootLayout.setBackgroundColor(color);
    }

    public void setBackgroundImage(int resId) {
        backgroundImage.setImageResource(resId);
    }

    public void setBackgroundImageScaleType(ImageView.ScaleType scaleType) {
        backgroundImage.setScaleType(scaleType);
    }

    /**
     * Applied to the dimmer and the security container so that both layers are pushed down by the
     * same amount.
     */
    public void setContentLayoutTopPadding(int padding) {
        dimmerLayout.setPadding(0, padding, 0, 0);
        securityViewContainer.setPadding(0, padding, 0, 0);
    }

    /**
     * Stored as well as applied, since initialize reads the field for the initial visibility.
     */
    public void setShowClock(boolean visible) {
        showClock = visible;
        setClockVisible(visible);
    }

    public void setShowDescription(boolean visible) {
        showDescription = visible;
        setDescriptionVisible(visible);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * On API 23 and later without overlay permission, the toast type is requested; otherwise
         * the phone type. Both go through resolveWindowType.
         */
        private int defaultWindowType() {
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
                return resolveWindowType(WindowManager.LayoutParams.TYPE_TOAST);
            } else {
                return resolveWindowType(WindowManager.LayoutParams.TYPE_PHONE);
            }
        }

        /**
         * Types below 2000 are returned unchanged. On API 26 and later, any system window type is
         * replaced by the application overlay type when drawing overlays is allowed, or by the
         * presentation type when it is not.
         */
        private int resolveWindowType(int type) {
            if (type < 2000) {
                return type;
            } else if (Build.VERSION.SDK_INT >= 26) {
                if (Settings.canDrawOverlays(context)) {
                    return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    return WindowManager.LayoutParams.TYPE_PRESENTATION;
                }
            } else if (type <= 0) {
                return WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                return type;
            }
        }

        /**
         * Creates, configures and adds the overlay, returning null if WindowManager rejects the
         * view. When the status bar, navigation bar and soft navigation buttons are all present,
         * the window height adds both bar heights to the portrait size (1920 + 72 + 144 = 2136)
         * and the content gets a 50 dp top padding; otherwise the other portrait size is used
         * alone.
         */
        public BuzzLockView buildAndAttach() {
            boolean hasExtraButton = DeviceUtils.hasSoftNavigationBar(context);
            int screenHeight = DeviceUtils.getRealPortraitScreenSize(context).y;
            int realScreenHeight = DeviceUtils.getPortraitScreenSize(context).y;
            int navigationBarHeight = DrawingUtils.getNavigationBarHeight(context);
            int statusBarHeight = DrawingUtils.getStatusBarHeight(context);
            boolean useMarginWithActionBarInset = false;

            int height;
            if (statusBarHeight != 0 && navigationBarHeight != 0 && hasExtraButton) {
                useMarginWithActionBarInset = true;
                height = screenHeight + statusBarHeight + navigationBarHeight;
            } else {
                height = realScreenHeight;
            }

            // The window shows over the keyguard, may extend past the screen edges, and, being not
            // touch-modal, passes touches outside its bounds to the windows behind.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height,
                    defaultWindowType(),
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            params.systemUiVisibility = systemUiFlags();
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

            // The view is created before addView; attaching it then runs onAttachedToWindow.
            final BuzzLockView lockView = new BuzzLockView(context);
            if (useMarginWithActionBarInset) {
                lockView.setContentLayoutTopPadding(DrawingUtils.dipToPixel(context, 26f + 24f));
            }

            SecurityConfiguration securityConfiguration = BuzzScreen.getInstance().getSecurityConfiguration();

            // Configuration is applied before the view is added, so the attach logic already sees
            // the final dim, clock and description settings.
            lockView.setBackgroundImage(securityConfiguration.getBackgroundResourceId());
            lockView.setBackgroundDimAlpha(securityConfiguration.getBackgroundDimAlpha());
            lockView.setBackgroundFillColor(securityConfiguration.getBackgroundColor());
            lockView.setBackgroundImageScaleType(securityConfiguration.getBackgroundImageScaleType());
            lockView.setShowClock(securityConfiguration.isShowClock());
            lockView.setShowDescription(securityConfiguration.isShowDescription());

            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.addView(lockView, params);
            } catch (Exception e) {
                BuzzLog.e("BuzzLockView", e);
                return null;
            }

            return lockView;
        }
    }

    /**
     * Reacts only to the "homekey" reason; "recentapps" goes to a handler that does nothing, and
     * other reasons are ignored.
     */
    class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        onHomeKey();
                    } else if (reason.equals("recentapps")) {
                        onRecentAppsKey();
                    }
                }
            }
        }
    }
}
