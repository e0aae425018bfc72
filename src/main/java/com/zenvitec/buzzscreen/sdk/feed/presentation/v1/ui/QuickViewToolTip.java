/*
 * LinearLayout whose whole content is the quick-view tooltip layout, inflated into itself at
 * construction.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenvitec.buzzscreen.sdk.R;

public class QuickViewToolTip extends LinearLayout {
    public QuickViewToolTip(Context context) {
        // Delegates so both constructors inflate once.
        this(context, null);
    }

    public QuickViewToolTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.feed_quickview_tooltip, this);
    }
}
