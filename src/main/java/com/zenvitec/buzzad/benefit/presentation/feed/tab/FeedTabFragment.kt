/*
 * Base fragment for one feed tab. Subclasses set up the tab from a config, a scroll listener and a
 * view-model factory, and they react to app-bar offset changes and refresh requests. The class
 * also implements the native-ad event callbacks by forwarding each one to a single listener set
 * from outside, so the host hears about clicks, impressions, participation and rewards from any
 * tab. Events that arrive before setOnNativeAdEventListener is called are dropped.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.view.View

import androidx.fragment.app.Fragment

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

abstract class FeedTabFragment : Fragment(), NativeAdView.OnNativeAdEventListener {
    companion object {
        internal const val CONTAINER_TAG = "com.zenvitec.buzzad.benefit.presentation.feed.tab.CONTAINER_TAG"
    }

    /**
     * Stays null until a caller assigns it, because this class neither sets nor reads it.
     */
    var sessionId: String? = null
    /**
     * Holds only one listener, so setting another replaces it. While it is null, every forwarded
     * event is ignored.
     */
    private var nativeAdEventListener: NativeAdView.OnNativeAdEventListener? = null

    abstract fun init(feedConfig: FeedConfig?, feedScrollListener: FeedFragment.FeedScrollListener?, feedViewModelFactory: FeedViewModelFactory)

    abstract fun notifyAppBarOffsetChanged()

    abstract fun setFeedScrollListener(feedScrollListener: FeedFragment.FeedScrollListener)

    abstract fun refresh()

    override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {
        nativeAdEventListener?.onClicked(view, nativeAd)
    }

    override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {
        nativeAdEventListener?.onImpressed(view, nativeAd)
    }

    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
        nativeAdEventListener?.onParticipated(view, nativeAd)
    }

    override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {
        nativeAdEventListener?.onRewardRequested(view, nativeAd)
    }

    /**
     * nativeAdRewardResult may be null and is passed on unchanged.
     */
    override fun onRewarded(view: NativeAdView, nativeAd: NativeAd, nativeAdRewardResult: RewardResult?) {
        nativeAdEventListener?.onRewarded(view, nativeAd, nativeAdRewardResult)
    }

    fun setOnNativeAdEventListener(listener: NativeAdView.OnNativeAdEventListener) {
        this.nativeAdEventListener = listener
    }

}
