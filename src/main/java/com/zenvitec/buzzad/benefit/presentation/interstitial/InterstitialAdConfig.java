package com.zenvitec.buzzad.benefit.presentation.interstitial;

/**
 * How an interstitial ad is shown: how many ads (bottom sheet) and its texts.
 */
public class InterstitialAdConfig {
    private final Integer adCount;
    private final String topText;
    private final String closeText;

    private InterstitialAdConfig(Builder builder) {
        this.adCount = builder.adCount;
        this.topText = builder.topText;
        this.closeText = builder.closeText;
    }

    public Integer getAdCount() {
        return adCount;
    }

    public String getTopText() {
        return topText;
    }

    public String getCloseText() {
        return closeText;
    }

    public static class Builder {
        private Integer adCount;
        private String topText;
        private String closeText;

        public Builder adCount(Integer adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder topText(String topText) {
            this.topText = topText;
            return this;
        }

        public Builder closeText(String closeText) {
            this.closeText = closeText;
            return this;
        }

        public InterstitialAdConfig build() {
            return new InterstitialAdConfig(this);
        }
    }
}
