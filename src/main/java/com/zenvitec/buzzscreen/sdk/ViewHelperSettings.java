package com.zenvitec.buzzscreen.sdk;

/**
 * Settings of a LockerViewHelper: how many campaigns it needs at the least to page through.
 */
public class ViewHelperSettings {
    private final int minimumCampaignSize;

    private ViewHelperSettings(Builder builder) {
        this.minimumCampaignSize = builder.minimumCampaignSize;
    }

    public int getMinimumCampaignSize() {
        return minimumCampaignSize;
    }

    public static class Builder {
        private int minimumCampaignSize = 1;

        public Builder setMinimumCampaignSize(int minimumCampaignSize) {
            this.minimumCampaignSize = minimumCampaignSize;
            return this;
        }

        public ViewHelperSettings build() {
            return new ViewHelperSettings(this);
        }
    }
}
