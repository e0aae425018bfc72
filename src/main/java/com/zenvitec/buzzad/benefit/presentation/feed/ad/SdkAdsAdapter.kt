/*
 * Renders SDK-provided native ads into list item containers, but it holds no item data of its own:
 * the item count is always zero and positional binding does nothing, so the owner calls the
 * three-argument onBindViewHolder with a renderer and a NativeAd. Each such call inflates a fresh
 * NativeAdView into the holder's FrameLayout and collects its child views into an AdnViewBinder
 * for the renderer. It then binds the call-to-action and attaches the ad and an event listener.
 * sessionId and launcher are read at bind time, so they must be set before binding to take effect.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkAdClickListener
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

/**
 * A [RecyclerView.Adapter] used to bind ad items.
 */
class SdkAdsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var sessionId: String? = null
    var launcher: Launcher? = null

    /**
     * Hidden items are shrunk to zero size as well as made GONE, and shown items get match-parent
     * width and wrap-content height. Reassigning layoutParams is what makes the parent lay the
     * view out again.
     */
    private fun applyVisibility(view: View, visible: Boolean) {
        val layoutParams = view.layoutParams
        if (visible) {
            view.visibility = View.VISIBLE
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            view.visibility = View.GONE
            layoutParams.width = 0
            layoutParams.height = 0
        }
        view.layoutParams = layoutParams
    }

    /**
     * With a non-null renderer the ad is built and shown; with null the container is collapsed
     * instead.
     */
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, sdkRenderer: SdkRenderer?, nativeAd: NativeAd) {
        val view = holder.itemView as FrameLayout
        sdkRenderer?.run {
            val nativeAdView = LayoutInflater.from(view.context).inflate(R.layout.bz_view_feed_ad, view, false) as NativeAdView
            // Copied per bind, so changing these properties later affects only views bound
            // afterwards.
            nativeAdView.sessionId = sessionId
            nativeAdView.launcher = launcher

            // Clearing first keeps a rebound holder from stacking a second ad view on top of the
            // previous one.
            view.removeAllViews()
            view.addView(nativeAdView)

            // Views are looked up in the just-inflated layout and handed to the renderer, which
            // fills them with the SDK ad's content.
            val adnViewBinder = AdnViewBinder.Builder(
                    nativeAdView.findViewById(R.id.nativeAdContainerView),
                    nativeAdView.findViewById(R.id.textDescription),
                    nativeAdView.findViewById(R.id.mediaView)
            )
                    .setProfileIconView(nativeAdView.findViewById(R.id.imageIcon))
                    .setProfileNameTextView(nativeAdView.findViewById(R.id.textTitle))
                    .setCtaView(nativeAdView.findViewById(R.id.ctaView))
                    .setSponsoredLayout(nativeAdView.findViewById(R.id.sponsoredLayout))
                    .setSdkAdClickListener(object : SdkAdClickListener {
                        // SDK clicks are forwarded to the NativeAdView so its own click handling
                        // runs for SDK-rendered content too.
                        override fun onAdClicked(view: View) {
                            nativeAdView.onSdkAdClicked()
                        }
                    })
                    .build()
            render(adnViewBinder, BuzzImageLoader(nativeAdView.context))

            // The call-to-action is bound now and rebound on participation and click, so it
            // follows the ad's changed state.
            val ctaPresenter = CtaPresenter(nativeAdView.findViewById<CtaView>(R.id.ctaView))
            ctaPresenter.bind(nativeAd)

            nativeAdView.setMediaView(nativeAdView.findViewById<MediaView>(R.id.mediaView))
            nativeAdView.nativeAd = nativeAd
            nativeAdView.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
                override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {}

                override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
                    ctaPresenter.bind(nativeAd)
                }

                override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {
                    ctaPresenter.bind(nativeAd)
                }

                override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {}

                override fun onRewarded(view: NativeAdView, nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {}
            })

            applyVisibility(view, true)
            // Leaves the function here; without it the collapse below would run right after the
            // view was shown.
            return
        }

        // If SdkRenderer is null, hide the view.
        applyVisibility(view, false)
    }

    /**
     * Inflated against the parent without attaching; an anonymous subclass is used because
     * RecyclerView.ViewHolder is abstract.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.bzv_view_feed_sdk_ad_container, parent, false)
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    /**
     * Does nothing, because content cannot be built from a position alone.
     */
    @Deprecated("SDK Ads Adapter requires Ad info")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    /**
     * Zero items, so the RecyclerView never requests positions from this adapter on its own.
     */
    override fun getItemCount(): Int {
        return 0
    }
}
