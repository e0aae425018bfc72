package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * What the feed shows while it refreshes after a pull: a spinner.
 */
public class FeedRefreshView extends FrameLayout {
    public FeedRefreshView(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
