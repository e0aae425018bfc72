/*
 * Abstract RelativeLayout base shared by LandscapeVideoView and VerticalVideoView. It adds no
 * behaviour and only forwards the four standard View constructors, so subclasses can be built from
 * code or inflated from XML.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.video.inner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class VideoView extends RelativeLayout {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
