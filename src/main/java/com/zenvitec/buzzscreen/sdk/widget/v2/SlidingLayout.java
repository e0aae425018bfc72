/*
 * Lets the user drag an activity's whole content to the right and finishes the activity once it
 * has slid fully away. attachToActivity moves the window decor's first child into this layout and
 * creates the ViewDragHelper for it, so it must run before any touch, draw or listener call that
 * uses the helper. Touches go to the helper, which calls back into DragCallback to clamp the
 * position, record the offset and decide on release whether to settle off screen or back to 0.
 * computeScroll then moves the content frame by frame until settling ends.
 */
package com.zenvitec.buzzscreen.sdk.widget.v2;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.lib.BuzzLog;

@SuppressWarnings({"deprecation", "unused"})
public class SlidingLayout extends FrameLayout {

    // Created only in setContentView, so it stays null until attachToActivity has run.
    private ViewDragHelper mDragHelper;

    // Fraction of the content width plus shadow width that the content has moved right; reaching 1
    // finishes the activity.
    private float mScrollPercent;
    private Drawable mShadowDrawable;
    private View contentView;
    // Last left position reported by the drag callback; onLayout reuses it so a relayout keeps the
    // dragged position instead of snapping back to 0.
    private int mScrollOffset;
    // Reused by drawShadow so no Rect is allocated on each draw.
    private Rect mHitRect = new Rect();

    private Activity activity;
    private boolean touchEnabled = true;
    private EventListener eventListener;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // The left shadow drawable is optional in XML; without it the drag and release math below
    // counts a shadow width of 0.
    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The left shadow attribute is read from the theme-styled attributes; a missing attribute
        // yields resource id 0 and therefore no shadow.
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.SlidingLayout, 0, 0);
        int sourceResId = a.getResourceId(R.styleable.SlidingLayout_shadow_left, 0);
        a.recycle();

        if (sourceResId != 0) {
            mShadowDrawable = ContextCompat.getDrawable(context, sourceResId);
        } else {
            mShadowDrawable = null;
        }
    }

    private void setContentView(View v) {
        contentView = v;
        mDragHelper = new ViewDragHelper(this, contentView, new DragCallback());
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;

        // The theme's window background is put on the moved content so it carries its own backdrop
        // while it slides; a missing attribute gives id 0, which clears the background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        // A view that still has a parent cannot be added to another, so it must leave the decor
        // before addView.
        decor.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);
        // This layout takes the moved child's place inside the decor, so the content now sits one
        // level deeper and under this layout's touch handling.
        decor.addView(this);
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation by one step; posting another invalidation keeps
        // computeScroll being called until the helper reports it has stopped settling.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        int dragState = 0;

        dragState = getViewDragHelper().getViewDragState();
        // The shadow is drawn only while a drag or settle is under way, never at rest.
        if (dragState != ViewDragHelper.STATE_IDLE && mShadowDrawable != null) {
            drawShadow(canvas, child);
        }

        return ret;
    }

    public ViewDragHelper getViewDragHelper() {
        return mDragHelper;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        }
        // An ArrayIndexOutOfBoundsException from the helper is logged and the touch is not
        // intercepted, so children keep the event.
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            BuzzLog.w("SlidingLayout", e);
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the content view is positioned, shifted right by the stored offset; it keeps its
        // measured size.
        if (contentView != null) {
            contentView.layout(mScrollOffset, 0, mScrollOffset + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        }

        // Any touch delegate sees the event first; the drag helper then processes it, and
        // returning true keeps the rest of the gesture coming here.
        final TouchDelegate delegate = getTouchDelegate();
        if (delegate != null) {
            delegate.onTouchEvent(ev);
        }

        mDragHelper.processTouchEvent(ev);

        return true;
    }

    public void setDragStateChangeListener(DragStateChangeListener listener) {
        // Needs mDragHelper, so it must be called after attachToActivity.
        mDragHelper.setDragStateChangeListener(listener);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    private void drawShadow(Canvas canvas, View child) {
        final Rect childRect = mHitRect;
        child.getHitRect(childRect);
        // The shadow occupies a strip of its intrinsic width just left of the child's left edge:
        // with the child at left 300 and a 20 px shadow, bounds run from 280 to 300.
        mShadowDrawable.setBounds(childRect.left - mShadowDrawable.getIntrinsicWidth(),
                childRect.top, childRect.left, childRect.bottom);
        mShadowDrawable.draw(canvas);
    }

    public interface DragStateChangeListener {
        void onChanged(int oldState, int newState);
    }

    public interface EventListener {
        void onFinish();
        void onScrollToFinish();
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the left edge between 0 and the child width; with a width of 1080, -15 becomes
            // 0 and 1200 becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top) {
            super.onViewPositionChanged(changedView, left, top);
            // The shadow width enlarges the divisor: width 1080, shadow 20, left 550 gives 550 /
            // 1100 = 0.5. Because dragging is clamped at 1080, a drag alone reaches 1 only without
            // a shadow; otherwise the settle target must push past it.
            mScrollPercent = Math.abs(
                    (float) left / (contentView.getWidth()
                            + (mShadowDrawable != null ? mShadowDrawable.getIntrinsicWidth() : 0)));
            mScrollOffset = left;
            invalidate();

            // Settling keeps reporting positions past the end, so the isFinishing check lets
            // finish and onFinish run only once.
            if (mScrollPercent >= 1 && !activity.isFinishing()) {
                activity.finish();
                if (eventListener != null) {
                    eventListener.onFinish();
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel) {
            final int childWidth = releasedChild.getWidth();

            BuzzLog.d("SlidingLayout", String.format("onViewReleased xvel:%f, mScrollPercent:%f", xvel, mScrollPercent));

            // Reads as xvel > 0 or (xvel == 0 and more than 30% scrolled); the helper zeroes slow
            // releases, so a rightward fling or a slow release beyond 30% leaves, and any leftward
            // fling returns.
            if (xvel > 0 || xvel == 0 && mScrollPercent > 0.3f) {
                // Targets 10 px beyond width plus shadow: 1080 + 20 + 10 = 1110, and 1110 / 1100
                // exceeds 1, so the finish check above fires during the settle.
                mDragHelper.settleCapturedViewAt(
                        childWidth + (mShadowDrawable != null ? mShadowDrawable.getIntrinsicWidth() : 0) + 10);
                if (eventListener != null) {
                    eventListener.onScrollToFinish();
                }
            } else {
                mDragHelper.settleCapturedViewAt(0);
            }

            // Triggers a redraw, which starts the computeScroll loop that drives the settle.
            invalidate();
        }

    }

}
