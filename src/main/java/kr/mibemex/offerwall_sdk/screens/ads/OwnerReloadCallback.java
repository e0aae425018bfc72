/*
 * Receives the string from AdvertisingIdFetcher, stores it as the user's country code, and then
 * reloads the owner's ad list from offset 0.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.util.AdvertisingIdFetcher;

class OwnerReloadCallback implements AdvertisingIdFetcher.StringCallback {
    final AdListLoader owner;

    OwnerReloadCallback(AdListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String countryCode) {
        UserInfo.getInstance().setCountryCode(owner.context, countryCode);
        owner.loadAds(0);
    }
}
