package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

interface FeedInterstitialAdExhibitor {
    fun showInterstitialAd(unitId: String)
    fun closeInterstitialAd()

    companion object {
        // Request code identifying the exit-ad screen's result.
        const val EXIT_AD_REQUEST_CODE = 32400
    }
}
