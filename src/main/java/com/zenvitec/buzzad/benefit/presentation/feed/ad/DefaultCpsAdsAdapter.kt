/*
 * Binds product native ads into the bz_view_feed_shopping_ad layout. It fills in the media
 * creative, a category label, a call-to-action, and a price-comparison button that appears only
 * when the product has a non-empty priceCheckUrl. Video errors that carry a message show up as a
 * short toast. The CTA and media views are registered with NativeAdView as clickable views. On a
 * click or participation event, a listener rebinds the CtaPresenter that is stored as a view tag.
 * That listener is added only once per view, while the tag is replaced on every bind.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.zenvitec.buzzad.benefit.core.models.Product
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
import com.zenvitec.lib.BuzzLog

class DefaultCpsAdsAdapter : AdsAdapter<AdsAdapter.NativeAdViewHolder>() {
    /**
     * Records a compare-price feed click for the ad's unit, then opens the product's priceCheckUrl
     * in whatever app handles ACTION_VIEW.
     */
    private class ComparePriceClickListener(
        private val product: Product,
        categoryText: TextView,
        comparePriceButton: View,
        private val nativeAd: NativeAd
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val unitId = nativeAd.unitId
            FeedEventTracker(unitId).trackEvent(
                FeedEventTracker.EventType.FEED_CLICK,
                FeedEventTracker.EventName.COMPARE_PRICE
            )

            // Any exception, such as having no activity that can handle the URI, is caught and
            // logged instead of propagating out of the click.
            try {
                val uri = Uri.parse(
                    product.priceCheckUrl
                )
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Required because the view's context may not be an Activity, and starting an
                // activity from a non-Activity context needs a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                view.context.startActivity(intent)
            } catch (e: Exception) {
                BuzzLog.e(TAG, "", e)
            }
        }
    }

    override fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) {
        super.onBindViewHolder(holder, nativeAd)
        val nativeAdView = holder.itemView as NativeAdView
        val ad = nativeAd.ad
        val mediaView = nativeAdView.findViewById<MediaView>(R.id.mediaView)
        val categoryText = nativeAdView.findViewById<TextView>(R.id.categoryText)
        val ctaView = nativeAdView.findViewById<CtaView>(R.id.ctaView)
        val comparePriceButton = nativeAdView.findViewById<View>(R.id.comparePriceButton)


        mediaView.creative = ad.creative

        mediaView.videoEventListener = object : VideoEventListener {
            override fun onPause() {
            }

            override fun onResume() {
            }

            override fun onLanding() {
            }

            override fun onVideoStarted() {
            }

            override fun onVideoEnded() {
            }

            override fun onReplay() {
            }

            // Only errors that carry a message produce a toast; the other video callbacks do
            // nothing.
            override fun onError(videoErrorStatus: VideoErrorStatus, errorMessage: String?) {
                errorMessage?.let {
                    Toast.makeText(mediaView.context, it, Toast.LENGTH_SHORT).show()
                }
            }
        }
        val product: Product? = ad.product
        if (product != null) {
            categoryText.text = product.category
            // The text is assigned first, and the label is then hidden when the category is null
            // or empty, so a blank label takes up no space.
            if (!TextUtils.isEmpty(product.category)) {
                categoryText.visibility = View.VISIBLE
            } else {
                categoryText.visibility = View.GONE
            }

            // A null URL and an empty one both hide the button and leave no click listener
            // attached by this bind.
            if (product.priceCheckUrl?.isNotEmpty() == true) {
                // priceCheckUrl이 있을 경우에만 열 수있는 웹페이지 url 이 있는것이다.
                comparePriceButton.visibility = View.VISIBLE
                comparePriceButton.setOnClickListener(
                    ComparePriceClickListener(
                        product,
                        categoryText,
                        comparePriceButton,
                        nativeAd
                    )
                )
            } else {
                comparePriceButton.visibility = View.GONE
            }
        }

        val ctaPresenter = CtaPresenter(ctaView).apply {
            bind(nativeAd)
        }
        // Only the CTA and the media view are handed to NativeAdView as clickable views; the
        // compare-price button handles its own taps.
        val clickableViews = mutableListOf<View>()
        clickableViews.add(ctaView)
        clickableViews.add(mediaView)
        nativeAdView.mediaView = mediaView
        nativeAdView.clickableViews = clickableViews
        nativeAdView.nativeAd = nativeAd
        // A recycled view keeps its listener, which binds the presenter of the latest bind.
        val listenerMissing = nativeAdView.getTag(R.id.ctaView) == null
        nativeAdView.setTag(R.id.ctaView, ctaPresenter)
        // A null tag marks a view that has not been bound yet. Adding the listener only in that
        // case stops a recycled view from collecting one extra listener per bind.
        if (listenerMissing) nativeAdView.addOnNativeAdEventListener(object :
            NativeAdView.OnNativeAdEventListener {
            override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {}
            // Looks up the presenter through the tag at event time, so it always uses the one set
            // by the latest bind, and rebinds it with the event's ad.
            override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {
                (view.getTag(R.id.ctaView) as CtaPresenter).bind(nativeAd)
            }

            override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
                (view.getTag(R.id.ctaView) as CtaPresenter).bind(nativeAd)
            }

            override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {}
            override fun onRewarded(
                view: NativeAdView,
                nativeAd: NativeAd,
                nativeAdRewardResult: RewardResult
            ) {
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder {
        // Inflates with the parent for layout params but without attaching; the cast requires the
        // layout's root to be a NativeAdView.
        val layoutInflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val nativeAdView =
            layoutInflater.inflate(R.layout.bz_view_feed_shopping_ad, parent, false) as NativeAdView
        return NativeAdViewHolder(nativeAdView)
    }

    companion object {
        private const val TAG = "DefaultCpsAdsAdapter"
    }
}
