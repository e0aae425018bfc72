package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

/**
 * The feed's ad row: icon, title, description, media and the call to action with its reward.
 */
open class DefaultAdsAdapter : AdsAdapter<AdsAdapter.NativeAdViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder =
        NativeAdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bz_view_feed_ad, parent, false))

    override fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) {
        super.onBindViewHolder(holder, nativeAd)
        val nativeAdView = holder.itemView as NativeAdView
        val ad = nativeAd.ad
        val title = nativeAdView.findViewById<TextView>(R.id.textTitle)
        val description = nativeAdView.findViewById<TextView>(R.id.textDescription)
        val icon = nativeAdView.findViewById<ImageView>(R.id.imageIcon)
        val mediaView = nativeAdView.findViewById<MediaView>(R.id.mediaView)
        val ctaView = nativeAdView.findViewById<CtaView>(R.id.ctaView)
        title.text = ad.title
        description.text = ad.description
        BuzzImageLoader(nativeAdView.context).displayImage(ad.iconUrl, icon)
        mediaView.creative = ad.creative
        val ctaPresenter = CtaPresenter(ctaView)
        ctaPresenter.bind(nativeAd)
        nativeAdView.mediaView = mediaView
        nativeAdView.clickableViews = listOf<View>(title, description, icon, mediaView, ctaView)
        nativeAdView.nativeAd = nativeAd
        val listenerMissing = nativeAdView.getTag(R.id.ctaView) == null
        nativeAdView.setTag(R.id.ctaView, ctaPresenter)
        if (listenerMissing) nativeAdView.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
            override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {}
            override fun onClicked(view: NativeAdView, nativeAd: NativeAd) = (view.getTag(R.id.ctaView) as CtaPresenter).bind(nativeAd)
            override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {}
            override fun onRewarded(view: NativeAdView, nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {}
            override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) = (view.getTag(R.id.ctaView) as CtaPresenter).bind(nativeAd)
        })
    }
}
