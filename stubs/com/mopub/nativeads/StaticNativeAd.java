/*
 * Stand-in for the MoPub SDK (com.mopub), which no registry serves: the calls the project makes;
 * initialisation completes, every native request is answered NETWORK_NO_FILL, and no consent is
 * collected or granted.
 */
package com.mopub.nativeads;

public abstract class StaticNativeAd extends BaseNativeAd {
    public abstract String getTitle();

    public abstract String getText();

    public abstract String getCallToAction();

    public abstract String getMainImageUrl();

    public abstract String getIconImageUrl();

    public abstract String getPrivacyInformationIconClickThroughUrl();

    public abstract String getPrivacyInformationIconImageUrl();
}
