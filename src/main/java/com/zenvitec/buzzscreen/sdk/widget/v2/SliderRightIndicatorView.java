/*
 * Inflates the right indicator layout into itself during construction and binds its main icon,
 * text and sub icon children, so each setter can reach them as soon as the view exists. Every
 * setter hands a resource id or string straight to the matching child, and setText also switches
 * the label between GONE and VISIBLE.
 */
package com.zenvitec.buzzscreen.sdk.widget.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;

@SuppressWarnings({"deprecation", "unused"})
public class SliderRightIndicatorView extends SliderIndicator {

    ImageView mainIcon;
    TextView text;
    ImageView subIcon;

    public SliderRightIndicatorView(Context context) {
        this(context, null);
    }

    public SliderRightIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderRightIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout's content is attached to this view, so the three ids looked up next must
        // exist in that layout or the fields will hold null.
        inflate(context, R.layout.view_slider_v2_right_indicator, this);
        mainIcon = findViewById(R.id.sliderRightIconMain);
        text = findViewById(R.id.sliderRightText);
        subIcon = findViewById(R.id.sliderRightIconSub);
    }

    @Override
    TextView getTextView() {
        return text;
    }

    @Override
    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    @Override
    public void setMainIcon(int resId) {
        mainIcon.setImageResource(resId);
    }

    @Override
    void setSubIcon(int resId) {
        subIcon.setImageResource(resId);
    }

    @Override
    public void setText(String text) {
        // Null and empty strings both hide the label and clear it, so no old text stays behind the
        // hidden view; a gone label also takes no space in the layout.
        if (TextUtils.isEmpty(text)) {
            this.text.setVisibility(GONE);
            this.text.setText("");
        } else {
            this.text.setVisibility(VISIBLE);
            this.text.setText(text);
        }
    }
}
