package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * What a native ad load asks for: how many, whether ad-network (SDK) ads may come, and whether
 * to start from the first page.
 */
class NativeAdLoaderParams private constructor(
    val count: Int?,
    val sdkTypeEnabled: Boolean,
    val refresh: Boolean
) {
    class Builder {
        private var count: Int? = null
        private var sdkTypeEnabled = false
        private var refresh = false

        fun count(count: Int?) = apply { this.count = count }
        fun sdkTypeEnabled(enabled: Boolean) = apply { this.sdkTypeEnabled = enabled }
        fun refresh(refresh: Boolean) = apply { this.refresh = refresh }
        fun build() = NativeAdLoaderParams(count, sdkTypeEnabled, refresh)
    }
}
