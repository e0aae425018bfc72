/*
 * A placeholder view that shows the platform alert icon on a black background and answers the
 * WebViewCompat calls with fixed values, so it can stand where a WebView would go.
 */
package com.zenvitec.buzzscreen.sdk.cardview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view showing an alert icon, usable where a WebView is expected.
 */
class AlertImageView extends AppCompatImageView implements WebViewCompat{

    public AlertImageView(Context context) {
        this(context, null);
    }

    public AlertImageView(Context context, AttributeSet attrs) {
        super(context, attrs);


        setBackgroundColor(Color.BLACK);
        setImageResource(android.R.drawable.ic_dialog_alert);
        // MATRIX with the default identity matrix draws the icon at its own size from the top-left
        // corner, without scaling.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean canGoBack() {
        // Returning false reports that there is no history to go back to.
        return false;
    }

    @Override
    public void goBack() {

    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public String getUrl() {
        // An empty string is returned rather than null.
        return "";
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public String getOriginalUrl() {
        return "";
    }
}
