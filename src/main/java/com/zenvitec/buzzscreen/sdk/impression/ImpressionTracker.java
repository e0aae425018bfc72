package com.zenvitec.buzzscreen.sdk.impression;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when a view comes into sight, at least half of it on screen, once each time it does.
 */
public class ImpressionTracker {
    public interface OnImpressListener {
        void onImpress(View view);
    }

    private final View view;
    private final OnImpressListener listener;
    private final Rect rect = new Rect();
    private boolean inSight;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            check();
            return true;
        }
    };

    public ImpressionTracker(View view, OnImpressListener listener) {
        this.view = view;
        this.listener = listener;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                inSight = false;
            }
        });
        if (view.isAttachedToWindow()) {
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    private void check() {
        boolean visible = view.isShown() && view.getGlobalVisibleRect(rect)
                && (long) rect.width() * rect.height() * 2 >= (long) view.getWidth() * view.getHeight()
                && view.getWidth() > 0 && view.getHeight() > 0;
        if (visible && !inSight) {
            inSight = true;
            listener.onImpress(view);
        } else if (!visible) {
            inSight = false;
        }
    }
}
