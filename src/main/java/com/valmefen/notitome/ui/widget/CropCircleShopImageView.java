package com.valmefen.notitome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round mall logo of the shop-head list: a CropCircleImageView.
 */
public class CropCircleShopImageView extends CropCircleImageView {

    public CropCircleShopImageView(Context context) {
        super(context);
    }

    public CropCircleShopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
