package com.zenvitec.locker;

import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * A ScreenImageLoader that, when adaptive, fits the image to the screen's shape: it is not let
 * grow taller, relative to its width, than the screen is.
 */
class AdaptiveScreenImageLoader extends ScreenImageLoader {

    AdaptiveScreenImageLoader(String imageUrl, ImageView imageView, boolean adaptive) {
        super(imageUrl, imageView, true);
        if (adaptive) {
            DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
            int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
            int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
            if (shortSide > 0) {
                setMaxHeightToWidthRatio((float) longSide / shortSide);
            }
        }
    }
}
