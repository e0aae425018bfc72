/*
 * Shows one native ad in a bottom sheet, taking it from the shared view model's
 * interstitialNativeAd LiveData. onCreate first resolves an optional external-auth provider
 * manager, and it closes the dialog when no ad is loaded. onViewCreated observes the ad, and each
 * emission runs bindAd, which rebuilds the media, texts, icon, ticker and CTA. When the ad has a
 * call to action, a listener on the NativeAdView rebinds the button after a click or
 * participation. It also asks the provider manager for a point-history message, anchored to the
 * root view saved in onCreateView.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.media.TickerView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

class FeedNativeAdBottomSheetDialog : FeedInterstitialAdBottomSheetDialog() {

    /**
     * Holds the root view returned by the superclass. It is only used as the anchor for
     * point-history messages, so those messages are skipped while it is null.
     */
    private var rootView: View? = null

    /**
     * Rebinds every view on each emission. The media container is emptied before the new MediaView
     * goes in, so a second emission replaces the old view instead of stacking on it. setNativeAd
     * comes last, after the media view, clickable views and CTA listener are in place.
     */
    private fun bindAd(nativeAd: NativeAd) {
        val ad = nativeAd.ad
        // context!! requires the fragment to be attached when an emission arrives.
        val mediaView = MediaView(context!!).also {
            it.setCreative(ad.creative)
        }
        requireView().findViewById<FrameLayout>(R.id.mediaViewContainer).apply {
            removeAllViews()
            addView(mediaView)
        }
        requireView().findViewById<TextView>(R.id.titleTextView).text = ad.title
        requireView().findViewById<TextView>(R.id.descriptionTextView).text = ad.description
        BuzzImageLoader(mediaView.context).displayImage(ad.iconUrl, requireView().findViewById(R.id.iconView))
        requireView().findViewById<TickerView>(R.id.tickerView).bind(requireView().findViewById(R.id.nativeAdView), nativeAd)

        requireView().findViewById<NativeAdView>(R.id.nativeAdView).setMediaView(mediaView)
        requireView().findViewById<NativeAdView>(R.id.nativeAdView).setClickableViews(
            listOf(
                mediaView,
                requireView().findViewById<TextView>(R.id.titleTextView),
                requireView().findViewById<TextView>(R.id.descriptionTextView),
                requireView().findViewById<ImageView>(R.id.iconView),
                requireView().findViewById<CtaView>(R.id.ctaView),
            ),
        )

        // Without a call to action, the CTA view is hidden and no presenter or event listener is
        // registered for it.
        if (nativeAd.ad.callToAction != null) {
            bindCtaPresenter(nativeAd)
        } else {
            requireView().findViewById<CtaView>(R.id.ctaView).visibility = View.GONE
        }
        requireView().findViewById<NativeAdView>(R.id.nativeAdView).setNativeAd(nativeAd)
    }

    /**
     * The presenter is bound once now and again from the listener, so the button shows the ad's
     * state after a click or participation.
     */
    private fun bindCtaPresenter(nativeAd: NativeAd) {
        val ctaPresenter = CtaPresenter(requireView().findViewById(R.id.ctaView))
        ctaPresenter.bind(nativeAd)
        requireView().findViewById<NativeAdView>(R.id.nativeAdView).addOnNativeAdEventListener(
            object :
                NativeAdView.OnNativeAdEventListener {
                override fun onClicked(
                    nativeAdView: NativeAdView,
                    nativeAd: NativeAd,
                ) {
                    ctaPresenter.bind(nativeAd)
                    // Clicks request the point-history message only for action-type ads.
                    // Participation, below, requests it for every ad.
                    if (nativeAd.ad.isActionType) {
                        requestExtAuthPointHistorySnackBar(nativeAd)
                    }
                }

                override fun onParticipated(
                    nativeAdView: NativeAdView,
                    nativeAd: NativeAd,
                ) {
                    ctaPresenter.bind(nativeAd)
                    requestExtAuthPointHistorySnackBar(nativeAd)
                }

                override fun onImpressed(
                    nativeAdView: NativeAdView,
                    nativeAd: NativeAd,
                ) {
                }

                override fun onRewardRequested(
                    nativeAdView: NativeAdView,
                    nativeAd: NativeAd,
                ) {
                }

                override fun onRewarded(
                    nativeAdView: NativeAdView,
                    nativeAd: NativeAd,
                    nativeAdRewardResult: RewardResult,
                ) {
                }
            },
        )
    }

    private var extauthProviderManager: ExtauthProviderManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the extauth feature config or its factory is absent, and point-history
        // requests then do nothing. The manager is created with the fragment's lifecycle.
        extauthProviderManager =
            BuzzAdBenefitBase.getInstance().config.getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)?.extauthProviderManagerFactory?.getProviderManager(requireContext(), lifecycle)
        // With no loaded ad there is nothing to show, so the dialog closes right away.
        if (viewModel.interstitialNativeAd.value == null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            rootView = it
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it lives only as long as the view. A
        // recreated view registers again and receives the current ad once more.
        viewModel.interstitialNativeAd.observe(
            viewLifecycleOwner,
            object : Observer<NativeAd> {
                override fun onChanged(value: NativeAd) {
                    bindAd(value)
                }
            },
        )
    }

    /**
     * Does nothing unless both the root view and the provider manager exist.
     */
    fun requestExtAuthPointHistorySnackBar(nativeAd: NativeAd) {
        rootView?.let { view ->
            extauthProviderManager?.requestPointHistoryMessage(view, nativeAd.ad)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
