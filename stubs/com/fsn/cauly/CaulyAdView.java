/*
 * Stand-in for the Cauly ad SDK (com.fsn.cauly), which no registry serves: a plain ad, no ad network.
 */
package com.fsn.cauly;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner that shows a plain "AD" box and reports it received once it is on screen. */
public class CaulyAdView extends FrameLayout {
    private CaulyAdInfo adInfo;
    private CaulyAdViewListener listener;
    private boolean paused;

    public CaulyAdView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("AD");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(60, 60, 120));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdViewListener(CaulyAdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reload();
    }

    public void reload() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !paused) {
                    listener.onReceiveAd(CaulyAdView.this, false);
                }
            }
        });
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
