/*
 * Stand-in for the MoPub SDK (com.mopub), which no registry serves: the calls the project makes;
 * initialisation completes, every native request is answered NETWORK_NO_FILL, and no consent is
 * collected or granted.
 */
package com.mopub.common.privacy;

public class ConsentData {
    public String getCurrentVendorListLink() {
        return "";
    }

    public String getCurrentPrivacyPolicyLink() {
        return "";
    }
}
