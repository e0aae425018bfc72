/*
 * Loads an IGAW SSP 300x250 banner through an Rx Single and later binds it into the binder's
 * container, following the same hold-then-bind pattern. Each subscription initializes SSP and
 * creates a banner. Success stores that banner in bannerView and emits it. Failure clears the
 * field, emits IgaworksException, detaches the callback and stops the ad. bind needs a stored
 * banner that reports isDisplayed; it hides other container content, shows the media path,
 * attaches and positions the banner, then replaces the callback so later receipts and clicks reach
 * the binder's listener. onPause, onResume and onDestroy forward the lifecycle to the stored
 * banner.
 */
package com.zenvitec.adnadloader.igaworks

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.IgawSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.IgawBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener

import io.reactivex.Single
import io.reactivex.SingleEmitter

class IgaworksBannerProvider(
    private val adnAdLoadData: AdnAdLoadData,
) : SdkBannerProvider {
    private var bannerView: IgawBannerAd? = null

    override fun bind(
        context: Context,
        viewBinder: AdnBannerViewBinder,
    ) {
        val bannerView = bannerView
        // Both a missing banner and one not reporting isDisplayed count as no fill.
        if (bannerView == null || !bannerView.isDisplayed) {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
            return
        }

        showAncestors(viewBinder)

        removeFromParent(bannerView)

        attachToContainer(viewBinder, bannerView)

        // Loaded is reported once at bind time; the callback below reports it again on every later
        // successful receipt.
        viewBinder.bannerAdEventListener?.onAdLoaded()
        this.bannerView?.setBannerEventCallbackListener(
            object : IBannerEventCallbackListener {
                override fun OnBannerAdReceiveSuccess() {
                    viewBinder.bannerAdEventListener?.onAdLoaded()
                }

                override fun OnBannerAdClicked() {
                    viewBinder.bannerAdEventListener?.onAdClicked()
                }

                override fun OnBannerAdReceiveFailed(codeNum: SSPErrorCode?) {
                    // The captured local is stopped, because the field is cleared on the next
                    // line.
                    bannerView.stopAd()
                    this@IgaworksBannerProvider.bannerView = null
                    viewBinder.bannerAdEventListener?.onAdFailed(IgaworksException(codeNum?.errorMessage))
                }
            },
        )
    }

    override fun load(context: Context): Single<View> {
        // Unlike the Five provider, SDK initialization runs on every subscription, inside the
        // Single.
        return Single.create { emitter: SingleEmitter<View> ->
            IgawSSP.init(context)

            val bannerAd =
                IgawBannerAd(context).apply {
                    setPlacementId(adnAdLoadData.placementId)
                    setAdSize(AdSize.BANNER_300x250)
                    setRefreshTime(30)
                    loadAd()

                    setBannerEventCallbackListener(
                        object : IBannerEventCallbackListener {
                            override fun OnBannerAdReceiveSuccess() {
                                // this@apply is the banner itself, not the listener object.
                                bannerView = this@apply
                                if (!emitter.isDisposed) {
                                    emitter.onSuccess(this@apply)
                                }
                            }

                            override fun OnBannerAdClicked() {}

                            override fun OnBannerAdReceiveFailed(codeNum: SSPErrorCode?) {
                                bannerView = null
                                if (!emitter.isDisposed) {
                                    emitter.onError(IgaworksException(codeNum?.errorMessage))
                                }
                                // 실패 시 광고 요청 callback 초기화 및 광고 정지, 배너 사용 중지
                                setBannerEventCallbackListener(null)
                                stopAd()
                            }
                        },
                    )
                }
        }
    }

    override fun onDestroy() {
        // The banner is stopped before the reference is dropped, so it does not keep running after
        // destruction.
        bannerView?.stopAd()
        bannerView = null
    }

    override fun onPause() {
        bannerView?.onPause()
    }

    override fun onResume() {
        bannerView?.onResume()
    }

    private fun attachToContainer(
        viewBinder: AdnBannerViewBinder,
        bannerView: IgawBannerAd,
    ) {
        viewBinder.mediaViewContainer.removeAllViews()
        viewBinder.mediaViewContainer.addView(bannerView)

        // FrameLayout centers the banner by gravity; ConstraintLayout pins all four edges to the
        // parent, which centers it; any other container keeps its default placement.
        if (viewBinder.mediaViewContainer is FrameLayout) {
            val params = bannerView.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER
            bannerView.layoutParams = params
        } else if (viewBinder.mediaViewContainer is ConstraintLayout) {
            val params = bannerView.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = ConstraintSet.PARENT_ID
            params.bottomToBottom = ConstraintSet.PARENT_ID
            params.startToStart = ConstraintSet.PARENT_ID
            params.endToEnd = ConstraintSet.PARENT_ID
            bannerView.layoutParams = params
        }
    }

    private fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private fun showAncestors(viewBinder: AdnBannerViewBinder) {
        // The subtree under containerView is hidden first, then the walk makes mediaViewContainer
        // and every ancestor View visible again.
        hideChildren(viewBinder.containerView)

        var viewParent: View? = viewBinder.mediaViewContainer

        while (viewParent != null) {
            viewParent.visibility = View.VISIBLE
            viewParent = viewParent.parent as? View
        }
    }

    private fun hideChildren(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            child.visibility = View.GONE
            (child as? ViewGroup)?.let {
                hideChildren(it)
            }
        }
    }

    companion object
}
