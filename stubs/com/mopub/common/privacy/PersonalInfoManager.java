/*
 * Stand-in for the MoPub SDK (com.mopub), which no registry serves: the calls the project makes;
 * initialisation completes, every native request is answered NETWORK_NO_FILL, and no consent is
 * collected or granted.
 */
package com.mopub.common.privacy;

public class PersonalInfoManager {
    public boolean canCollectPersonalInformation() {
        return false;
    }

    /** Unknown (null): the stand-in holds no GDPR answer. */
    public Boolean gdprApplies() {
        return null;
    }

    public void grantConsent() {
    }

    public void revokeConsent() {
    }

    public ConsentData getConsentData() {
        return new ConsentData();
    }
}
