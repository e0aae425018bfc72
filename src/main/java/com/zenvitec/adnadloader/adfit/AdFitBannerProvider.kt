/*
 * Loads an AdFit banner view and later places it into a host layout. load inflates a BannerAdView
 * per subscription and stores it in bannerView only after a successful load. bind then moves that
 * view into the binder's media container, makes it visible and forwards later ad events, so load
 * must succeed before bind. After onDestroy clears the field, bind reports no fill.
 */
package com.zenvitec.adnadloader.adfit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.SdkBannerProvider
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import io.reactivex.Single
import java.io.IOException

internal class AdFitBannerProvider(
    private val adnAdLoadData: AdnAdLoadData
) : SdkBannerProvider {

    private var bannerView: BannerAdView? = null

    override fun load(context: Context): Single<View> {
        return Single.create<View> {
            // The throwaway FrameLayout supplies layout params for inflation; with attachToRoot
            // false the view is returned without a parent.
            val bannerView = LayoutInflater.from(context).inflate(R.layout.view_adfit_banner, FrameLayout(context), false) as BannerAdView
            bannerView.setAdListener(object : AdListener {
                override fun onAdLoaded() {
                    this@AdFitBannerProvider.bannerView = bannerView
                    if (it.isDisposed.not()) {
                        it.onSuccess(bannerView)
                    }
                    // The load listener is detached once it fires so later SDK events no longer
                    // reach this emitter; bind installs its own listener.
                    bannerView.setAdListener(null)
                }

                override fun onAdFailed(errorCode: Int) {
                    if (it.isDisposed.not()) {
                        it.onError(createErrorException(errorCode))
                    }
                    // A failed view is destroyed and never stored, so a following bind finds
                    // bannerView null.
                    bannerView.destroy()
                    bannerView.setAdListener(null)
                }

                override fun onAdClicked() = Unit
            })
            bannerView.setTestMode(false)
            bannerView.setClientId(adnAdLoadData.placementId)
            bannerView.loadAd()
        }
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        val bannerView = this.bannerView ?: run {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
            return
        }

        // Order matters: everything under the container is hidden and the media path re-shown,
        // then the banner is detached from any earlier parent, because addView throws if the view
        // already has one.
        showViewHierarchy(viewBinder)
        removeFromParent(bannerView)
        viewBinder.mediaViewContainer.removeAllViews()
        viewBinder.mediaViewContainer.addView(this.bannerView)

        // Reported at once because the ad already finished loading in load; the listener set below
        // covers later events from the same view.
        viewBinder.bannerAdEventListener?.onAdLoaded()

        this.bannerView?.setAdListener(object : AdListener {
            override fun onAdClicked() {
                viewBinder.bannerAdEventListener?.onAdClicked()
            }

            override fun onAdFailed(errorCode: Int) {
                viewBinder.bannerAdEventListener?.onAdFailed(createErrorException(errorCode))
            }

            override fun onAdLoaded() {
                viewBinder.bannerAdEventListener?.onAdLoaded()
            }
        })
    }

    override fun onDestroy() {
        bannerView?.destroy()
        bannerView = null
    }

    override fun onPause() {
        bannerView?.pause()
    }

    override fun onResume() {
        bannerView?.resume()
    }

    /**
     * 뷰가 이미 부모를 가지고 있다면 먼저 부모 뷰에서 제거한다.
     */
    private fun removeFromParent(view: View) {
        val parent = view.parent
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
    }

    /**
     * 컨테이너의 자식 뷰를 모두 숨기고 미디어 뷰 컨테이너와 그 상위 뷰들만 보이게 한다.
     */
    private fun showViewHierarchy(viewBinder: AdnBannerViewBinder) {
        hideChildren(viewBinder.containerView)
        // The walk does not stop at containerView; it sets VISIBLE on every ancestor up to the
        // root. Example: container > wrapper > media ends with media, wrapper, container and the
        // views above them visible, while other children stay GONE.
        var view: View? = viewBinder.mediaViewContainer
        while (view != null) {
            view.visibility = View.VISIBLE
            view = view.parent as? View
        }
    }

    private fun hideChildren(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            child.visibility = View.GONE

            if (child is ViewGroup) {
                hideChildren(child)
            }
        }
    }

    private fun createErrorException(errorCode: Int): Exception {
        return when (errorCode) {
            // Network failures map to IOException so callers can tell them apart; codes not listed
            // become a plain Exception.
            202 -> IOException("Failed to request ad due to network problem: $errorCode")
            501 -> IllegalStateException("Failed to load ads: $errorCode")
            601 -> IllegalStateException("Unknown error has occurred in the SDK: $errorCode")
            301 -> IllegalStateException("Received invalid data type: $errorCode")
            302 -> IllegalStateException("No Fill: $errorCode")
            else -> Exception("Unknown Error: $errorCode")
        }
    }
}
