/*
 * Callbacks for a feed banner's load result, failure, impression and click.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.banner

interface FeedBannerAdEventListener {
    fun onAdLoaded()
    fun onAdLoadFailed(exception: Throwable)
    fun onImpressed()
    fun onClicked()
}
