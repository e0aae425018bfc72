package com.zenvitec.buzzad.benefit.core.ad

/**
 * What one ad request asks for; a null count lets the server choose.
 */
class AdRequestConfig private constructor(
    val count: Int?,
    val supportedTypes: List<AdType>,
    val refresh: Boolean,
    val revenueTypes: String?,
    val cpsCategory: String?
) {
    class Builder {
        private var count: Int? = null
        private var supportedTypes: List<AdType> = listOf(AdType.NATIVE)
        private var refresh = false
        private var revenueTypes: String? = null
        private var cpsCategory: String? = null

        fun count(count: Int?) = apply { this.count = count }
        fun supportedTypes(supportedTypes: List<AdType>) = apply { this.supportedTypes = supportedTypes }
        fun refresh(refresh: Boolean) = apply { this.refresh = refresh }
        fun revenueTypes(revenueTypes: String?) = apply { this.revenueTypes = revenueTypes }
        fun cpsCategory(cpsCategory: String?) = apply { this.cpsCategory = cpsCategory }
        fun build() = AdRequestConfig(count, supportedTypes, refresh, revenueTypes, cpsCategory)
    }
}
