/*
 * Holds the lock screen's security flag and its background and display options, and exposes only
 * getters. Values come from Builder, whose defaults are: security off, clock and description
 * shown, 0.7 dim alpha, a white background, FIT_XY scaling and the bundled wallpaper drawable. The
 * constructor copies each builder field once, so changing the builder afterwards leaves an already
 * built configuration as it was.
 */
package com.zenvitec.buzzscreen.sdk;

import android.graphics.Color;
import android.widget.ImageView;

public class SecurityConfiguration {

    /**
     * The drawable used when backgroundResourceId is never called on the builder.
     */
    private static final int DEFAULT_BACKGROUND_RESOURCE_ID = R.drawable.bg_wallpaper;

    private final int backgroundColor;
    private final ImageView.ScaleType backgroundImageScaleType;
    private final int backgroundResourceId;

    private final boolean securityEnabled;
    private float backgroundDimAlpha;
    private boolean showDescription;

    private boolean showClock;

    /**
     * Package-private, so code outside this package obtains instances only through Builder.build.
     */
    SecurityConfiguration(Builder builder) {
        securityEnabled = builder.securityEnabled;
        backgroundResourceId = builder.backgroundResourceId;
        backgroundImageScaleType = builder.backgroundImageScaleType;
        backgroundColor = builder.backgroundColor;
        backgroundDimAlpha = builder.backgroundDimAlpha;
        showClock = builder.showClock;
        showDescription = builder.showDescription;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getBackgroundDimAlpha() {
        return backgroundDimAlpha;
    }

    public ImageView.ScaleType getBackgroundImageScaleType() {
        return backgroundImageScaleType;
    }

    public int getBackgroundResourceId() {
        return backgroundResourceId;
    }

    public boolean isSecurityEnabled() {
        return securityEnabled;
    }

    public boolean isShowClock() {
        return showClock;
    }

    public boolean isShowDescription() {
        return showDescription;
    }

    /**
     * Each setter returns the same builder for chaining. Values are stored as given without
     * checks, so a dim alpha outside 0 to 1 is kept unchanged.
     */
    public static final class Builder {
        float backgroundDimAlpha = 0.7f;
        boolean securityEnabled = false;
        boolean showClock = true;
        boolean showDescription = true;
        int backgroundResourceId = DEFAULT_BACKGROUND_RESOURCE_ID;
        ImageView.ScaleType backgroundImageScaleType = ImageView.ScaleType.FIT_XY;
        int backgroundColor = Color.WHITE;

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder backgroundDimAlpha(float dimAlpha) {
            backgroundDimAlpha = dimAlpha;
            return this;
        }

        public Builder backgroundImageScaleType(ImageView.ScaleType scaleType) {
            backgroundImageScaleType = scaleType;
            return this;
        }

        public Builder backgroundResourceId(int resourceId) {
            backgroundResourceId = resourceId;
            return this;
        }

        /**
         * Each call makes a new snapshot, so one builder can produce several configurations that
         * differ in the fields changed between calls.
         */
        public SecurityConfiguration build() {
            return new SecurityConfiguration(this);
        }

        public Builder showClock(boolean showClock) {
            this.showClock = showClock;
            return this;
        }

        public Builder showDescription(boolean showDescription) {
            this.showDescription = showDescription;
            return this;
        }

        public Builder withSecurity(boolean enabled) {
            securityEnabled = enabled;
            return this;
        }
    }
}
