/*
 * Stand-in for the Kakao AdFit SDK (native ads, com.kakao.adfit.ads.na), which no registry serves:
 * every native ad load is answered "no ad".
 */
package com.kakao.adfit.ads.na;

import android.view.View;

public class AdFitNativeAdLayout {
    private AdFitNativeAdLayout() {
    }

    public static class Builder {
        public Builder(AdFitNativeAdView containerView) {
        }

        public Builder setTitleView(View view) {
            return this;
        }

        public Builder setBodyView(View view) {
            return this;
        }

        public Builder setProfileIconView(View view) {
            return this;
        }

        public Builder setProfileNameView(View view) {
            return this;
        }

        public Builder setMediaView(AdFitMediaView view) {
            return this;
        }

        public AdFitNativeAdLayout build() {
            return new AdFitNativeAdLayout();
        }
    }
}
