/*
 * Describes a banner creative served by an outside ad network, read from JSON through Gson, and
 * turns it into the load data the ad loader needs. adnAdLoadData is rebuilt on every read and
 * relies on adnNetwork to map the network code.
 */
package com.zenvitec.buzzad.benefit.core.models

import com.zenvitec.adnadloader.AdnAdLoadData
import com.google.gson.annotations.SerializedName

data class CreativeBannerSdk(
        @SerializedName("network") var network: String,
        @SerializedName("bg_url") val background: String? = null,
        @SerializedName("placement_id") val placementId: String,
        @SerializedName("publisher_id") val publisherId: String? = null,
        @SerializedName("referrer_url") val referrerUrl: String? = null
) : Creative() {
    val adnAdLoadData: AdnAdLoadData
        get() {
            return AdnAdLoadData.Builder(adnNetwork, placementId)
                    .setReferralUrl(referrerUrl)
                    .setPublisherId(publisherId)
                    .build()
        }

    val adnNetwork: AdnAdLoadData.AdnNetwork
        get() {
            return when (network) {
                "IGAW_NATIVE" -> AdnAdLoadData.AdnNetwork.IGAWORKS_NATIVE
                "IGAW_BANNER" -> AdnAdLoadData.AdnNetwork.IGAWORKS_BANNER
                "FIVE" -> AdnAdLoadData.AdnNetwork.FIVE_BANNER
                "ADFIT" -> AdnAdLoadData.AdnNetwork.ADFIT_BANNER
                else -> {
                    // Other codes must exactly match an AdnNetwork constant name. An unknown name
                    // makes valueOf throw IllegalArgumentException.
                    return AdnAdLoadData.AdnNetwork.valueOf(network)
                }
            }
        }
}
