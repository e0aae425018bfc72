/*
 * Stand-in for the Kakao AdFit SDK (native ads, com.kakao.adfit.ads.na), which no registry serves:
 * every native ad load is answered "no ad".
 */
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdFitMediaView extends FrameLayout {
    public AdFitMediaView(Context context) {
        super(context);
    }

    public AdFitMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
