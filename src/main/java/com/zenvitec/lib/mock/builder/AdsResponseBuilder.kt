package com.zenvitec.lib.mock.builder

import com.zenvitec.lib.apiclient.feature.ad.AdEntity
import com.zenvitec.lib.apiclient.feature.ad.AdsResponse

class AdsResponseBuilder {
    var pagingKey: String? = null

    private val adEntities = arrayListOf<AdEntity>()

    /**
     * Repeated calls append, so two ads blocks of two ads give four entities.
     */
    fun ads(block: Ads.() -> Unit) {
        val ads = Ads().apply(block)
        adEntities.addAll(ads)
    }

    fun build(): AdsResponse {
        return AdsResponse(
            adEntities,
            pagingKey
        )
    }
}
