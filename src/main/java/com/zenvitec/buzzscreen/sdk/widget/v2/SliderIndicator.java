/*
 * Abstract base for the two v2 slider indicators. The v2 Slider configures each indicator only
 * through these package-private hooks: main and sub icons by resource id, a background resource,
 * label text, and the TextView it styles directly.
 */
package com.zenvitec.buzzscreen.sdk.widget.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class SliderIndicator extends FrameLayout {
    public SliderIndicator(Context context) {
        super(context);
    }

    public SliderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    abstract void setMainIcon(int resourceId);

    abstract void setSubIcon(int resourceId);

    abstract void setBackground(int resourceId);

    abstract void setText(String text);

    abstract TextView getTextView();
}
