/*
 * Shows SDK banner ads in list items and tracks their impressions and clicks. Binding goes only
 * through the four-argument onBindViewHolder, which copies sessionId and launcher onto the holder.
 * That holder inflates the banner layout and builds a CampaignInteractor. It keeps the item
 * collapsed and hands an AdnBannerViewBinder to the SdkBannerProvider. The provider's callbacks
 * then drive the item: a load adds an impression tracker, fades the item in, resumes the provider
 * and reports onSuccess. A click sends click beacons, and a failure collapses the item, releases
 * everything and reports onError. Recycling a holder, or binding with no provider, calls clear to
 * pause and drop the provider, interactor and tracker.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

import io.reactivex.disposables.CompositeDisposable

class SdkBannerAdsAdapter : RecyclerView.Adapter<SdkBannerAdsAdapter.ViewHolder>() {

    var sessionId: String? = null
    var launcher: Launcher? = null
    /**
     * Disposed when the adapter is detached from its RecyclerView.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Session and launcher are copied before anything else so that createInteractor in
     * bindBannerView uses the current values. A null provider collapses and clears the holder,
     * then reports onError, so the caller still gets exactly one result callback.
     */
    fun onBindViewHolder(holder: ViewHolder, nativeAd: NativeAd, bannerProvider: SdkBannerProvider?, listener: SdkBannerRequestListener?) {
        holder.sessionId = this.sessionId
        holder.launcher = this.launcher
        if (bannerProvider == null) {
            resetHolder(holder)
            listener?.onError()
            return
        }

        holder.bindBannerView(nativeAd, bannerProvider, listener)
    }

    /**
     * The private constructor makes from() the only way to create a holder.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var interactor: CampaignInteractor? = null
        private var impressionTracker: ImpressionTracker? = null
        private var bannerProvider: SdkBannerProvider? = null
        /**
         * Applied on all four sides while the banner is shown and replaced with zero margins when
         * hidden.
         */
        private val spaceMargin: Int = itemView.context.resources.getDimensionPixelSize(R.dimen.bzv_space_16)
        var sessionId: String? = null
        var launcher: Launcher? = null

        /**
         * The item stays collapsed after this call and becomes visible only when the provider
         * reports onAdLoaded.
         */
        fun bindBannerView(nativeAd: NativeAd, bannerProvider: SdkBannerProvider, listener: SdkBannerRequestListener?) {
            val root = itemView as FrameLayout
            root.removeAllViews()

            // Inflating with a root attaches the layout into itemView, so the binder built from
            // itemView below can find the banner's child views.
            val adnBannerView = LayoutInflater.from(root.context)
                .inflate(R.layout.bz_view_feed_adn_banner, root)

            // The interactor is created before binding so it exists when the click and impression
            // callbacks fire.
            createInteractor()
            hideItemView()
            this.bannerProvider = bannerProvider
            bannerProvider.bind(
                adnBannerView.context,
                createBannerBinder(
                    itemView as FrameLayout,
                    object : SdkBannerProvider.BannerAdEventListener {
                        override fun onAdLoaded() {
                            // The isImpressed check lets impression URLs go out at most once per
                            // NativeAd, even when the same ad is bound again.
                            impressionTracker = ImpressionTracker(itemView, 0.5F, object : ImpressionTracker.OnImpressListener {
                                override fun onImpress(view: View) {
                                    if (!nativeAd.isImpressed) {
                                        nativeAd.markAsImpressed()
                                        interactor?.impress(nativeAd.ad.impressionUrls)
                                    }
                                }
                            })

                            showWithAnimation()
                            listener?.onSuccess()
                        }

                        override fun onAdClicked() {
                            interactor?.callClickBeacons(nativeAd.ad.clickBeacons)
                        }

                        // On failure the item is collapsed and the provider released before the
                        // error is reported.
                        override fun onAdFailed(throwable: Throwable) {
                            hideItemView()
                            clear()
                            listener?.onError()
                        }
                    }
                )
            )
        }

        /**
         * The required container and media container come first in the builder; title, body, icon,
         * CTA and the event listener are optional setters.
         */
        private fun createBannerBinder(bannerContainer: FrameLayout, listener: SdkBannerProvider.BannerAdEventListener): AdnBannerViewBinder {
            return AdnBannerViewBinder.Builder(bannerContainer, bannerContainer.findViewById(R.id.mediaViewContainer))
                .setTitleTextView(bannerContainer.findViewById(R.id.textTitle))
                .setBodyTextView(bannerContainer.findViewById(R.id.textDescription))
                .setIconView(bannerContainer.findViewById(R.id.imageIcon))
                .setCtaView(bannerContainer.findViewById(R.id.ctaTextView))
                .setBannerAdEventListener(listener)
                .build()
        }

        private fun createInteractor() {
            val context: Context = itemView.context
            val sessionId: String? = this.sessionId
            val campaignEventDispatcher =
                BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher
            // Falls back to the shared SDK launcher when none was set on the holder.
            val launcher: Launcher = this.launcher ?: BuzzAdBenefitBase.getInstance().launcher
            interactor = CampaignInteractor(context, sessionId, campaignEventDispatcher, launcher)
        }

        /**
         * The provider is resumed only after the item is visible.
         */
        private fun showWithAnimation() {
            showItemView()
            val animation: Animation = AnimationUtils.loadAnimation(itemView.context, R.anim.zenvitec_fade_in_short)
            (itemView as FrameLayout).startAnimation(animation)
            bannerProvider?.onResume()
        }

        private fun showItemView() {
            val layoutParams: ViewGroup.MarginLayoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.setMargins(spaceMargin, spaceMargin, spaceMargin, spaceMargin)
            itemView.layoutParams = layoutParams
            itemView.visibility = View.VISIBLE
        }

        /**
         * Height and margins go to zero so the hidden banner takes no space in the list; the width
         * is left unchanged.
         */
        fun hideItemView() {
            val layoutParams: ViewGroup.MarginLayoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = 0
            layoutParams.setMargins(0, 0, 0, 0)
            itemView.layoutParams = layoutParams
            itemView.visibility = View.GONE
        }

        /**
         * Each step tolerates fields that are already null, so repeated calls only clear the media
         * container again.
         */
        fun clear() {
            bannerProvider?.onPause()
            bannerProvider = null
            val container = itemView.findViewById<View>(R.id.mediaViewContainer) as? ViewGroup
            container?.removeAllViews()
            interactor = null
            impressionTracker?.destroy()
            impressionTracker = null
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                return ViewHolder(layoutInflater.inflate(R.layout.bz_view_feed_banner, parent, false))
            }
        }
    }

    interface SdkBannerRequestListener {
        fun onSuccess()
        fun onError()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    /**
     * Does nothing; positional data is never supplied.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    /**
     * Releases the provider and tracker so a recycled holder does not keep the previous ad's
     * banner.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.clear()
        super.onViewRecycled(holder)
    }

    /**
     * Zero items, so the RecyclerView never binds by position on its own.
     */
    override fun getItemCount(): Int {
        return 0
    }

    private fun resetHolder(holder: ViewHolder) {
        holder.hideItemView()
        holder.clear()
    }

    companion object
}
