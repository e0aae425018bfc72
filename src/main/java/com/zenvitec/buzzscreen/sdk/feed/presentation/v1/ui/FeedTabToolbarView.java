/*
 * Tab header with a leading icon, a title, an optional subtitle and a dismiss image that is made
 * visible when a dismiss listener is attached. Callers pick one updateUi variant. The drawable-id
 * form with a title only restyles the title. The drawable and URL forms with a subtitle show the
 * subtitle and can append a 16dp down arrow. Click handling is wired only through the three
 * setters, so the arrow adds no behaviour of its own.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

public class FeedTabToolbarView extends LinearLayout {

    ImageView icon;
    ImageView dismissImage;
    TextView title;
    TextView subTitle;

    public FeedTabToolbarView(Context context) {
        this(context, null);
    }

    public FeedTabToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.feed_tab_toolbar, this);

        icon = findViewById(R.id.imageIcon);
        dismissImage = findViewById(R.id.imageDismiss);
        title = findViewById(R.id.textTitle);
        subTitle = findViewById(R.id.textSubTitle);
    }

    public void setDismissOnClickListener(OnClickListener onClickListener) {
        dismissImage.setVisibility(VISIBLE);
        dismissImage.setOnClickListener(onClickListener);
    }

    public void setNavigationOnClickListener(OnClickListener onClickListener) {
        icon.setOnClickListener(onClickListener);
    }

    public void setSubTitleOnClickListener(OnClickListener onClickListener) {
        subTitle.setOnClickListener(onClickListener);
    }

    /**
     * Forces white, non-caps, size-20 text on the title; setTextSize with one argument takes sp.
     * The subtitle keeps the visibility it already had.
     */
    public void updateUi(int resId, String titleText) {
        icon.setImageDrawable(getResources().getDrawable(resId));
        title.setText(titleText);
        title.setTextColor(Color.WHITE);
        title.setAllCaps(false);
        title.setTextSize(20);
    }

    /**
     * Leaves the title style alone, so styling from an earlier title-only call stays. A false
     * canClick does not remove an arrow set by an earlier call.
     */
    public void updateUi(int resId, String titleText, String subTitleText, boolean canClick) {
        icon.setImageDrawable(getResources().getDrawable(resId));
        title.setText(titleText);
        subTitle.setVisibility(VISIBLE);
        subTitle.setText(subTitleText);

        if (canClick) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white);
            // setCompoundDrawables draws a drawable only with explicit bounds, unlike the
            // WithIntrinsicBounds variant, so the arrow is sized to a 16dp square first.
            drawable.setBounds(0, 0, DrawingUtils.dipToPixel(getContext(), 16), DrawingUtils.dipToPixel(getContext(), 16));
            subTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void updateUi(String iconUrl, String titleText, String subTitleText, boolean canClick) {
        // The remote icon gets a fixed 32dp square with fresh LinearLayout params, replacing the
        // layout's own params, before the image loader fills it from iconUrl.
        icon.setLayoutParams(new LinearLayout.LayoutParams(DrawingUtils.dipToPixel(getContext(), 32), DrawingUtils.dipToPixel(getContext(), 32)));
        BuzzScreenImageLoader.getInstance().displayImage(iconUrl, icon);
        title.setText(titleText);
        subTitle.setVisibility(VISIBLE);
        subTitle.setText(subTitleText);

        if (canClick) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white);
            drawable.setBounds(0, 0, DrawingUtils.dipToPixel(getContext(), 16), DrawingUtils.dipToPixel(getContext(), 16));
            subTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
