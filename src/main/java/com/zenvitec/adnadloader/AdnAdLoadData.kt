/*
 * Holds the fixed settings for one ad load. The network type and the placement id are required.
 * The icon position, autoplay policy, publisher id and referral URL are optional and stay null
 * unless the Builder sets them. The private constructor means instances come only from
 * Builder.build, which copies the builder's current values.
 */
package com.zenvitec.adnadloader

class AdnAdLoadData private constructor(
    val type: AdnNetwork,
    val placementId: String,
    val adInfoIconPosition: AdnAdLoadData.AdInfoIconPosition?,
    val autoPlayPolicy: AdnAdLoadData.AutoPlayPolicy?,
    val publisherId: String?,
    val referralUrl: String?) {

    /**
     * SdkBannerProviderFactory maps ADFIT_BANNER, FIVE_BANNER, IGAWORKS_BANNER and IGAWORKS_NATIVE
     * to providers; ADFIT_NATIVE and OUTBRAIN reach its else branch and fail.
     */
    enum class AdnNetwork {
        ADFIT_BANNER,
        ADFIT_NATIVE,
        FIVE_BANNER,
        OUTBRAIN,
        IGAWORKS_NATIVE,
        IGAWORKS_BANNER
    }

    enum class AutoPlayPolicy {
        DISABLED,
        ENABLED,
        ON_WIFI
    }

    enum class AdInfoIconPosition {
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM,
    }

    /**
     * As a data class, its equality and copy cover only type and placementId; the optional values
     * are private vars outside that, and each setter returns this same builder so calls can chain.
     */
    data class Builder(val type: AdnNetwork, val placementId: String) {
        private var adInfoIconPosition: AdInfoIconPosition? = null
        private var autoPlayPolicy: AutoPlayPolicy? = null
        private var publisherId: String? = null
        private var referralUrl: String? = null

        fun setAdInfoIconPosition(adInfoIconPosition: AdInfoIconPosition?): Builder {
            this.adInfoIconPosition = adInfoIconPosition
            return this
        }

        fun setAutoPlayPolicy(autoPlayPolicy: AutoPlayPolicy?): Builder {
            this.autoPlayPolicy = autoPlayPolicy
            return this
        }

        fun setPublisherId(publisherId: String?): Builder {
            this.publisherId = publisherId
            return this
        }

        fun setReferralUrl(referralUrl: String?): Builder {
            this.referralUrl = referralUrl
            return this
        }

        fun build(): AdnAdLoadData {
            return AdnAdLoadData(
                type = type,
                placementId = placementId,
                adInfoIconPosition = adInfoIconPosition,
                autoPlayPolicy = autoPlayPolicy,
                publisherId = publisherId,
                referralUrl = referralUrl
            )
        }
    }
}
