package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * The native ads shown at each feed position, so a video's data fetched for one of them can be
 * shared with the others at that position.
 */
class NativeAdPool {
    fun interface Action {
        fun onItem(ad: NativeAd)
    }

    private val adsByPosition = HashMap<Int, MutableList<NativeAd>>()

    fun add(position: Int, nativeAd: NativeAd) {
        val ads = adsByPosition.getOrPut(position) { mutableListOf() }
        if (ads.none { it === nativeAd }) ads.add(nativeAd)
    }

    fun iterateAds(position: Int, action: Action) {
        adsByPosition[position]?.toList()?.forEach { action.onItem(it) }
    }

    fun clear() {
        adsByPosition.clear()
    }

    companion object {
        @JvmStatic
        val instance = NativeAdPool()
    }
}
