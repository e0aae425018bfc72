/*
 * Listens for the end of a progress animation on a circular progress view. If the view is still
 * active, it reports the target value as an int to an optional callback and then cancels the
 * animator it holds.
 */
package app.webclient;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function1;

import kr.alreto.offerwall.widget.CircularProgressView;

public final class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final ValueAnimator animator;
    public final CircularProgressView progressView;
    public final Function1 onEnd;
    public final float targetValue;

    public ProgressAnimatorListener(ValueAnimator valueAnimator, CircularProgressView circularProgressView, float from, Function1 onEnd, float to, long duration) {
        this.animator = valueAnimator;
        this.progressView = circularProgressView;
        this.onEnd = onEnd;
        this.targetValue = to;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // An inactive view skips both the callback and the cancel.
        if (!this.progressView.isActive()) {
            return;
        }
        // Report the final value and stop the progress animator.
        if (this.onEnd != null) {
            // The float target is truncated toward zero, so 72.9f is reported as 72.
            this.onEnd.invoke((int) this.targetValue);
        }
        this.animator.cancel();
    }
}
