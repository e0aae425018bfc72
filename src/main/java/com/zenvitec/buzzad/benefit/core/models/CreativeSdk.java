/*
 * Holds SDK creative fields that Gson reads from JSON and turns them into an AdnAdLoadData
 * request. The network name picks the AdnNetwork constant, and the placement, referrer and
 * publisher values go to the builder.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.google.gson.annotations.SerializedName;

public class CreativeSdk extends Creative {

    @SerializedName("bg_url")
    private String bgUrl;

    @SerializedName("publisher_id")
    private String publisherId;

    @SerializedName("placement_id")
    private String placementId;

    @SerializedName("referrer_url")
    private String referrerUrl;

    @SerializedName("network")
    private String networkName;

    public CreativeSdk() {}

    public AdnAdLoadData getAdnAdLoadData () {
        return new AdnAdLoadData.Builder(getAdnNetwork(), placementId)
                .setReferralUrl(referrerUrl)
                .setPublisherId(publisherId)
                .build();
    }

    public AdnAdLoadData.AdnNetwork getAdnNetwork() {
        // Enum.valueOf needs an exact constant name: an unmatched name throws
        // IllegalArgumentException and a null name throws NullPointerException.
        return AdnAdLoadData.AdnNetwork.valueOf(networkName);
    }
}
