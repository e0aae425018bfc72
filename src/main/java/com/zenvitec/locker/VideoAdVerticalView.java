/*
 * Black container that holds one given view, stretched to MATCH_PARENT in both directions inside a
 * RelativeLayout.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class VideoAdVerticalView extends RelativeLayout {

    public VideoAdVerticalView(Context context, View view) {
        super(context);
        setBackgroundColor(Color.BLACK);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
