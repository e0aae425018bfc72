/*
 * Stand-in for the Kakao AdFit SDK (native ads, com.kakao.adfit.ads.na), which no registry serves:
 * every native ad load is answered "no ad".
 */
package com.kakao.adfit.ads.na;

public class AdFitNativeAdRequest {
    private AdFitNativeAdRequest() {
    }

    public static class Builder {
        public Builder setAdInfoIconPosition(AdFitAdInfoIconPosition position) {
            return this;
        }

        public Builder setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy policy) {
            return this;
        }

        public AdFitNativeAdRequest build() {
            return new AdFitNativeAdRequest();
        }
    }
}
