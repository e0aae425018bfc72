package com.zenvitec.buzzad.benefit.presentation.feed.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * Ad view that can be arranged like a regular Android native Ad
 */
class FeedBannerAdView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FeedBannerAdContract.View {
    /**
     * Every lifecycle call is forwarded here, and the presenter owns the provider and tracker.
     */
    private val presenter = FeedBannerAdPresenter(this)

    /**
     * Passing a new sessionId rebuilds the campaign interactor used for impression and click
     * beacons.
     */
    @Suppress("unused")
    @JvmOverloads
    /**
     * Loads the banner ad with unit ID assigned.
     */
    fun load(unitId: String, eventListener: FeedBannerAdEventListener? = null, sessionId: String? = null) {
        presenter.load(unitId, sessionId, eventListener)
    }

    override val view: View
        get() = this

    override fun getBannerViewBinder(eventListener: SdkBannerProvider.BannerAdEventListener): AdnBannerViewBinder {
        // Each call inflates the layout again and attaches it to this view, so repeated binds
        // stack child layouts.
        val inflated = LayoutInflater.from(context).inflate(R.layout.bz_view_feed_adn_banner_rect, this) as FrameLayout
        return AdnBannerViewBinder.Builder(inflated, inflated.findViewById(R.id.mediaViewContainer))
                .setTitleTextView(inflated.findViewById(R.id.textTitle))
                .setBodyTextView(inflated.findViewById(R.id.textDescription))
                .setIconView(inflated.findViewById(R.id.imageIcon))
                .setCtaView(inflated.findViewById(R.id.ctaTextView))
                .setBannerAdEventListener(eventListener)
                .build()
    }

    /**
     * Releases the banner provider and stops impression tracking, and no callbacks should be
     * expected afterwards.
     */
    @Suppress("unused")
    /**
     * This method should be called from the parent Activity or the Fragment's
     * onDestroy() lifecycle method.
     */
    fun onDestroy() {
        presenter.destroy()
    }

    /**
     * Does nothing until a banner provider has been loaded.
     */
    @Suppress("unused")
    /**
     * This method should be called from the parent Activity or the Fragment's
     * onPause() lifecycle method.
     */
    fun onPause() {
        presenter.pause()
    }

    @Suppress("unused")
    /**
     * This method should be called from the parent Activity or the Fragment's
     * onResume() lifecycle method.
     */
    fun onResume() {
        presenter.resume()
    }
}
