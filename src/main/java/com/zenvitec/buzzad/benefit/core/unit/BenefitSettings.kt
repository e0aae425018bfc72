package com.zenvitec.buzzad.benefit.core.unit

/**
 * A feed unit's settings: how many ads stand between two articles.
 */
data class BenefitSettings(val adsPerArticle: Int = DEFAULT_ADS_PER_ARTICLE) {
    companion object {
        const val DEFAULT_ADS_PER_ARTICLE = 3
    }
}
