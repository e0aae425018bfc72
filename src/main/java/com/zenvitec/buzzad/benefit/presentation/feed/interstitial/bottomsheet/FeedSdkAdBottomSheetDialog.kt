/*
 * Shows an ad drawn by an SDK renderer in the same bottom sheet, fed by the view model's
 * interstitialSdkAd pair of renderer and ad. onCreate closes the dialog when no pair is loaded.
 * Each emission maps the layout's views into a binder, lets the renderer fill them, sets up the
 * CTA text and reports an impression. Clicks reported by the SDK are forwarded to a
 * CampaignInteractor as the ad's click beacons.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkAdClickListener
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.CtaView

class FeedSdkAdBottomSheetDialog : FeedInterstitialAdBottomSheetDialog() {
    private fun setAdView(sdkRenderer: SdkRenderer, ad: Ad, campaignInteractor: CampaignInteractor) {
        // The three builder arguments are the media holder, the description text and the media
        // container. The optional setters map the icon, title, CTA and sponsored label onto the
        // renderer's slots.
        val adnViewBinder = AdnViewBinder.Builder(
            requireView().findViewById(R.id.mediaViewContainerHolder),
            requireView().findViewById(R.id.descriptionTextView),
            requireView().findViewById(R.id.mediaViewContainer),
        )
            .setProfileIconView(requireView().findViewById(R.id.iconView))
            .setProfileNameTextView(requireView().findViewById(R.id.titleTextView))
            .setCtaView(requireView().findViewById(R.id.ctaView))
            .setSponsoredLayout(requireView().findViewById<LinearLayout>(R.id.sponsoredLayout))
            .setSdkAdClickListener(object : SdkAdClickListener {
                override fun onAdClicked(view: View) {
                    campaignInteractor.callClickBeacons(ad.clickBeacons)
                }
            })
            .build()
        sdkRenderer.render(
            adnViewBinder,
            BuzzImageLoader(requireContext()),
        )

        val callToAction = ad.callToAction
        if (callToAction != null) {
            requireView().findViewById<CtaView>(R.id.ctaView).run {
                setCallToActionText(callToAction)
                // Only the call-to-action text is shown: the reward image and reward text are
                // cleared.
                showRewardImage(null)
                setRewardText(null)
            }
        } else {
            requireView().findViewById<CtaView>(R.id.ctaView).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no loaded pair there is nothing to render, so the dialog closes right away.
        if (viewModel.interstitialSdkAd.value == null) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.interstitialSdkAd.observe(
            viewLifecycleOwner,
            object : Observer<Pair<SdkRenderer, Ad>> {
                override fun onChanged(value: Pair<SdkRenderer, Ad>) {
                    val (sdkRenderer, ad) = value
                    // A new interactor is built for each emission. The same one is shared by the
                    // click listener and the impression call.
                    val campaignInteractor = CampaignInteractor(requireContext(), BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher, null)
                    setAdView(sdkRenderer, ad, campaignInteractor)
                    // The impression is reported only when the fragment is freshly created. When
                    // it is restored from saved state, the impression is skipped, so re-creation
                    // does not count the same display twice.
                    if (savedInstanceState == null) {
                        campaignInteractor.impress(ad.impressionUrls)
                    }
                }
            },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
