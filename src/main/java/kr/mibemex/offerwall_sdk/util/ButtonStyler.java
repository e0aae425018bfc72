package kr.mibemex.offerwall_sdk.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.view.View;

/**
 * Colours the SDK's buttons with the style the host set.
 */
public class ButtonStyler {

    /** A flat background of the colour, its edge strokeWidth wide and corners of radius. */
    public static void apply(View view, int color, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    public static void apply(View view, int textColor, int bgColor) {
        applyStyle(view, textColor, bgColor);
    }

    public static void apply(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void applyStyle(View view, int textColor, int bgColor) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
        }
        apply(view, bgColor, 0, 0f);
    }

    public static void applyStyle(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void applyBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void setRoundedBackground(View view, int color, int strokeWidth, int radius) {
        apply(view, color, strokeWidth, radius);
    }
}
