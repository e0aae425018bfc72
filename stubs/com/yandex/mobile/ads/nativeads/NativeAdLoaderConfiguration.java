/*
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which no registry serves: the calls
 * the project makes; every native load is answered "no fill".
 */
package com.yandex.mobile.ads.nativeads;

public class NativeAdLoaderConfiguration {
    private final String blockId;

    private NativeAdLoaderConfiguration(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockId() {
        return blockId;
    }

    public static class Builder {
        private final String blockId;

        public Builder(String blockId, boolean shouldLoadImagesAutomatically) {
            this.blockId = blockId;
        }

        public NativeAdLoaderConfiguration build() {
            return new NativeAdLoaderConfiguration(blockId);
        }
    }
}
