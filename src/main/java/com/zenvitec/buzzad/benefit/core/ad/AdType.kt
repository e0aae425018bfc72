package com.zenvitec.buzzad.benefit.core.ad

/**
 * The ad formats a request accepts.
 */
enum class AdType {
    NATIVE, IMAGE, HTML, VAST, SDK, SDK_BANNER, SDK_BANNER_LARGE
}
