/*
 * A ViewPager that, when its parent leaves the height open (UNSPECIFIED or AT_MOST), takes the
 * height of its tallest child. Under an EXACTLY spec it measures like a plain ViewPager.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

class InterstitialAdBottomSheetViewPager extends ViewPager {

    /**
     * Cached height of the tallest child. Zero means it has not been computed yet. Once it is
     * non-zero it is never recomputed, so pages added later or content that changes do not resize
     * the pager.
     */
    private int maxChildHeight = 0;

    public InterstitialAdBottomSheetViewPager(final Context context) {
        super(context);
    }

    public InterstitialAdBottomSheetViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,final int heightMeasureSpec) {
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            // The normal pass runs first, before the children are examined and measured below.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (maxChildHeight == 0) {
                for (int i = 0; i < this.getChildCount(); i++) {
                    final View view = this.getChildAt(i);
                    // Each child is measured with the pager's width spec and no height limit,
                    // which gives its preferred height. For example, pages of 300 and 420 px leave
                    // maxChildHeight at 420.
                    view.measure(widthMeasureSpec,
                                 MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int viewHeight = view.getMeasuredHeight();
                    if (viewHeight > maxChildHeight) {
                        maxChildHeight = viewHeight;
                    }
                }
            }

            // The second pass measures again with an EXACTLY spec of the cached height, which
            // becomes the pager's final height.
            super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY)
            );

            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
