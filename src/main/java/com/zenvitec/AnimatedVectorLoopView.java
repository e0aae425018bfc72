/*
 * Restarts an animated vector drawable on a fixed period by reposting one Runnable on a Handler.
 * setupLoop reads the period from layout attributes once, during construction, and builds the loop
 * only when that value is positive. Attaching to a window, or swapping the drawable while
 * attached, runs the Runnable at once. Detaching cancels the pending repost.
 */
package com.zenvitec;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.zenvitec.buzzscreen.sdk.R;

/**
 * Every {@code bz_avlv_duration} milliseconds, the drawable returned by {@link #getDrawable()} is forced to start.
 */
public class AnimatedVectorLoopView extends AppCompatImageView {
    /**
     * Set together in setupLoop, and only for a positive duration, so a non-null handler always
     * comes with a non-null loopRunnable.
     */
    private Runnable loopRunnable;
    private Handler handler;

    /**
     * Without attributes setupLoop returns at once, so a view built in code never loops.
     */
    public AnimatedVectorLoopView(Context context) {
        super(context);
        setupLoop(null);
    }

    public AnimatedVectorLoopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLoop(attrs);
    }

    public AnimatedVectorLoopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLoop(attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With a null drawable the first start is skipped, and the loop then begins only when
        // setImageDrawable is called while attached.
        if (loopRunnable != null && getDrawable() != null) {
            loopRunnable.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending post stops the self-reposting chain once the view leaves the
        // window.
        if (handler != null) {
            handler.removeCallbacks(loopRunnable);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // isAttachedToWindow needs API 19, which this check covers; loopRunnable is null when no
        // positive duration was read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isAttachedToWindow()) {
            if (loopRunnable != null) {
                // Removes the pending callback first so swapping drawables while attached keeps a
                // single loop.
                handler.removeCallbacks(loopRunnable);
                loopRunnable.run();
            }
        }
    }

    private void setupLoop(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        Resources.Theme theme = getContext().getTheme();
        final TypedArray styleAttrs = theme.obtainStyledAttributes(
                attrs, R.styleable.AnimatedVectorLoopView, 0, 0);

        // A missing attribute gives 0, and zero or a negative value leaves the loop off.
        final int duration = styleAttrs.getInteger(R.styleable.AnimatedVectorLoopView_bz_avlv_duration, 0);

        styleAttrs.recycle();

        if (duration > 0) {
            // The no-argument Handler binds to the Looper of the thread running the constructor,
            // so every run happens on that thread.
            handler = new Handler();
            loopRunnable = new Runnable() {
                @Override
                public void run() {
                    // forcely call start() each duration
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Drawable drawable = getDrawable();
                        // Only these two animated vector types are started; any other drawable, or
                        // null, is left alone.
                        if (drawable instanceof AnimatedVectorDrawableCompat) {
                            ((AnimatedVectorDrawableCompat) drawable).start();
                        } else if (drawable instanceof AnimatedVectorDrawable) {
                            ((AnimatedVectorDrawable) drawable).start();
                        }
                    }
                    // Reposts on every run, even below API 21 where nothing starts. For example, a
                    // duration of 3000 calls start() at attach, then about 3000 ms later, then
                    // 6000 ms later, and so on.
                    handler.postDelayed(loopRunnable, duration);
                }
            };
        }
    }
}
