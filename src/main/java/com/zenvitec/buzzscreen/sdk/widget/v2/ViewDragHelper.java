/*
 * Tracks a single touch stream for one fixed view and drags that view horizontally to the right.
 * Once the motion from the down point passes the touch slop it classifies the gesture; only a
 * rightward one moves the view, through the callback's clamp, and reports each new position. On up
 * or cancel it passes a clamped velocity to onViewReleased, the only place settleCapturedViewAt
 * may start a 256 ms scroller animation. The host then calls continueSettling every frame until
 * the state returns to idle, and every state change goes to the optional listener.
 */
package com.zenvitec.buzzscreen.sdk.widget.v2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

@SuppressWarnings("unused")
public class ViewDragHelper {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    /**
     * DRAGGING_LEFT and DRAGGING_VERTICAL mark a classified gesture that moves nothing; they last
     * until endDrag resets to idle.
     */
    public static final int STATE_DRAGGING_LEFT = 3;
    public static final int STATE_DRAGGING_VERTICAL = 4;

    /**
     * Quintic ease-out: (t - 1)^5 + 1, so t = 0.5 already gives 0.96875 and most of the travel
     * happens early.
     */
    private static final Interpolator SETTLE_INTERPOLATOR = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * Set once the intercept path sees a vertical gesture, so later moves of that stream are
     * declined until the next down, up or cancel.
     */
    boolean ignoreTouches = false;
    SlidingLayout.DragStateChangeListener stateChangeListener;
    private float minFlingVelocity;
    private float maxFlingVelocity;
    private int dragState;
    private float lastX;
    private float lastY;
    private float initialX;
    private float initialY;
    private ViewGroup parentView;
    private View capturedView;
    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    /**
     * True only while onViewReleased runs; settleCapturedViewAt checks it.
     */
    private boolean isReleasing;
    private final Callback callback;

    /**
     * Posted when settling ends in deferred mode, so the idle change happens after the current
     * frame's computeScroll rather than inside it.
     */
    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            setDragState(STATE_IDLE);
        }
    };

    public ViewDragHelper(ViewGroup parentView, View capturedView, Callback cb) {
        this.parentView = parentView;
        this.capturedView = capturedView;
        this.callback = cb;

        final Context context = parentView.getContext();
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // Sixteen times the system minimum, so releases slower than that reach the callback as a
        // velocity of 0.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        scroller = new OverScroller(context, SETTLE_INTERPOLATOR);
    }

    private void saveInitialMotion(float x, float y) {
        lastX = x;
        initialX = x;
        lastY = y;
        initialY = y;
    }

    private void setLastMotion(float x, float y) {
        lastX = x;
        lastY = y;
    }

    private void dispatchViewReleased() {
        // 1000 gives velocity in pixels per second.
        velocityTracker.computeCurrentVelocity(1000);
        isReleasing = true;
        float xvel =
                clampVelocity(velocityTracker.getXVelocity(), minFlingVelocity, maxFlingVelocity);
        callback.onViewReleased(capturedView, xvel);
        isReleasing = false;
    }

    /**
     * Straight-line distance from the down point; 3 px across and 4 px down give 5.
     */
    private double getDragDistance() {
        float xDistance = Math.abs(lastX - initialX);
        float yDistance = Math.abs(lastY - initialY);
        return Math.sqrt(xDistance * xDistance + yDistance * yDistance);
    }

    /**
     * Moves the view to the scroller's current x each frame; deferred mode posts the idle change
     * instead of making it at once.
     */
    public boolean continueSettling(boolean deferred) {
        if (dragState == STATE_SETTLING) {
            boolean keepGoing = scroller.computeScrollOffset();

            final int x = scroller.getCurrX();
            // The step is relative to where the view is now, so the view lands exactly on the
            // scroller position even if frames were skipped.
            final int dx = x - capturedView.getLeft();

            if (dx != 0) {
                capturedView.offsetLeftAndRight(dx);
                callback.onViewPositionChanged(capturedView, x, dx);
            }

            if (keepGoing && x == scroller.getFinalX()) {
                // Close enough. The interpolator/scroller might think we're still moving
                // but the user sure won't.
                scroller.abortAnimation();
                // After abortAnimation the scroller is finished, so this always ends settling once
                // the final x is reached.
                keepGoing = scroller.isFinished();
            }

            if (!keepGoing) {
                if (deferred) {
                    parentView.post(settleRunnable);
                } else {
                    setDragState(STATE_IDLE);
                }
            }
        }

        // In deferred mode the state is still SETTLING here, so the caller keeps seeing true until
        // the posted runnable runs.
        return dragState == STATE_SETTLING;
    }

    public int getViewDragState() {
        return dragState;
    }

    public boolean isOverTouchSlop() {
        // Return true if the last touch is already overcome the touch slop.
        return getDragDistance() > touchSlop;
    }

    /**
     * Handles the events the host receives directly after interception or when no child consumed
     * them.
     */
    public void processTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            // Reset things for a new event stream, just in case we didn't get
            // the whole previous stream.
            endDrag();
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event of the stream is recorded so the release velocity covers the whole gesture.
        velocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                saveInitialMotion(x, y);
                break;

            case MotionEvent.ACTION_MOVE:
                // The step is truncated to whole pixels and lastX then takes the exact x, so a
                // move of 10.7 px moves the view 10 px and the fraction is dropped.
                final int dx = (int) (x - lastX);
                setLastMotion(x, y);

                if (dragState == STATE_DRAGGING) {
                    dragTo(capturedView.getLeft() + dx, dx);
                    break;
                }

                // Classification uses the total motion since down; the first move that crosses the
                // slop rightward both starts the drag and moves the view.
                setDragState(determineDragState());
                if (dragState == STATE_DRAGGING) {
                    dragTo(capturedView.getLeft() + dx, dx);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a real rightward drag is released; other states are just reset by endDrag.
                if (dragState == STATE_DRAGGING) {
                    dispatchViewReleased();
                }
                endDrag();
                break;
        }
    }

    public void setDragStateChangeListener(SlidingLayout.DragStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * Only valid from inside onViewReleased; any other call throws IllegalStateException.
     */
    public boolean settleCapturedViewAt(int finalLeft) {
        if (isReleasing) {
            return startSettling(finalLeft);
        }

        throw new IllegalStateException(
                "Cannot settleCapturedViewAt outside of a call to " +
                        "Callback#onViewReleased");
    }

    /**
     * Mirrors processTouchEvent but for the intercept stage; returning true once dragging makes
     * the parent take the stream from its children.
     */
    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            // Reset things for a new event stream, just in case we didn't get
            // the whole previous stream.
            endDrag();
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                saveInitialMotion(x, y);
                // A new stream clears the vertical lock from the previous gesture.
                ignoreTouches = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (ignoreTouches) {
                    return false;
                }
                final int dx = (int) (x - lastX);
                setLastMotion(x, y);

                if (dragState == STATE_DRAGGING) {
                    dragTo(capturedView.getLeft() + dx, dx);
                } else {
                    setDragState(determineDragState());
                    if (dragState == STATE_DRAGGING) {
                        dragTo(capturedView.getLeft() + dx, dx);
                    } else if (dragState == STATE_DRAGGING_VERTICAL) {
                        // Vertical gestures are left to the children for the rest of this stream.
                        ignoreTouches = true;
                    }
                }
                setLastMotion(x, y);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragState == STATE_DRAGGING) {
                    dispatchViewReleased();
                }
                endDrag();
                ignoreTouches = false;
                break;
        }

        return dragState == STATE_DRAGGING;
    }

    /**
     * Drag the captured view to newLeft.
     *
     * @param newLeft       the new left coordinate where the captured view will be.
     * @param travelDistance the current scroll distance
     */
    private void dragTo(int newLeft, int travelDistance) {
        // Targets left of 0 are dropped, not clamped: at left 5 a step of -8 gives -3, so the view
        // stays at 5.
        if (newLeft < 0) {
            return;
        }
        final int oldLeft = capturedView.getLeft();
        if (travelDistance != 0) {
            int clampedLeft = callback.clampViewPositionHorizontal(capturedView, newLeft, travelDistance);
            // The view moves to the clamped position, the same one the callback gets.
            capturedView.offsetLeftAndRight(clampedLeft - oldLeft);
            callback.onViewPositionChanged(capturedView, clampedLeft, clampedLeft - oldLeft);
        }
    }

    /**
     * The listener gets the old and new state before the field changes; setting the same state
     * again reports nothing.
     */
    void setDragState(int state) {
        if (dragState != state) {
            if (stateChangeListener != null) {
                stateChangeListener.onChanged(dragState, state);
            }
            dragState = state;
        }
    }

    /**
     * Once non-idle the result is sticky until endDrag. Ties go horizontal: with slop 16, (+20, 5)
     * drags, (-20, 5) is DRAGGING_LEFT, (5, 30) is vertical and (10, 10) stays idle.
     */
    private int determineDragState() {
        if (dragState != STATE_IDLE) {
            return dragState;
        }
        float dx = lastX - initialX;
        float adx = Math.abs(dx);
        float ady = Math.abs(lastY - initialY);
        // First we only have to determine the dragging orientation: vertical or horizontal.
        if (adx >= ady) {
            if (dx > touchSlop) {
                return STATE_DRAGGING;
            } else if (dx < -touchSlop) {
                return STATE_DRAGGING_LEFT;
            }
        } else if (ady > touchSlop) {
            return STATE_DRAGGING_VERTICAL;
        }
        return STATE_IDLE;
    }

    /**
     * SETTLING is left untouched, so a new down during an animation does not stop the settle.
     */
    private void endDrag() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (dragState == STATE_DRAGGING || dragState == STATE_DRAGGING_LEFT
                || dragState == STATE_DRAGGING_VERTICAL) {
            setDragState(STATE_IDLE);
        }
    }

    /**
     * Clamp the magnitude of value for absMin and absMax.
     *
     * @param value  The velocity value to clamp
     * @param absMin The absolute minimum of the return value range
     * @param absMax The absolute maximum of the return value range
     * @return The clamped value with the same sign as <code>value</code>
     */
    private float clampVelocity(float value, float absMin, float absMax) {
        // With absMin 800 and absMax 8000, -500 becomes 0, 9000 becomes 8000 and -3000 is returned
        // unchanged.
        final float absVelocity = Math.abs(value);
        if (absVelocity < absMin) {
            return 0;
        } else if (absVelocity > absMax) {
            return value > 0 ? absMax : -absMax;
        } else {
            return value;
        }
    }

    /**
     * Only horizontal movement is animated; dy is always 0 and the duration is a fixed 256 ms.
     */
    private boolean startSettling(int xpos) {
        final int startLeft = capturedView.getLeft();
        final int startTop = capturedView.getTop();
        final int dx = xpos - startLeft;
        final int dy = 0;

        // Already at the target: the state goes straight to idle and false is returned, so no
        // animation frames follow.
        if (dx == 0 && dy == 0) {
            // Nothing to do.
            scroller.abortAnimation();
            setDragState(STATE_IDLE);
            return false;
        }

        final int duration = 256;
        scroller.startScroll(startLeft, startTop, dx, dy, duration);

        setDragState(STATE_SETTLING);
        return true;
    }

    /**
     * The default clamp returns 0, so a subclass that does not override it keeps the view pinned
     * at left 0.
     */
    public abstract static class Callback {
        public int clampViewPositionHorizontal(View child, int xpos, int travelDistance) {
            return 0;
        }

        public void onViewPositionChanged(View capturedChild, int xpos, int travelDistance) {
        }

        public void onViewReleased(View releasedChild, float xvel) {
        }
    }
}
