/*
 * Stand-in for the MoPub SDK (com.mopub), which no registry serves: the calls the project makes;
 * initialisation completes, every native request is answered NETWORK_NO_FILL, and no consent is
 * collected or granted.
 */
package com.mopub.common;

public class SdkConfiguration {
    private final String adUnitId;

    private SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId);
        }
    }
}
