/*
 * Loads one Five custom-layout banner through an Rx Single and later places it into the binder's
 * media container. Calling load initializes the SDK when it is not yet initialized. A LOADED
 * callback then stores the layout in bannerView and emits it, while any other state or an error
 * callback emits an error. bind must follow a successful load: it reads that stored view or
 * reports "No fill", hides the container's other content, shows the media container's ancestor
 * chain, attaches the banner and installs a listener that forwards later loads, errors and clicks.
 * onDestroy only drops the reference.
 */
package com.zenvitec.adnadloader.five

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.lib.BuzzLog
import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdCustomLayout
import com.five_corp.ad.FiveAdFormat
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import com.five_corp.ad.FiveAdState

import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.util.EnumSet

class FiveBannerProvider(private val adnAdLoadData: AdnAdLoadData) : SdkBannerProvider {
    /**
     * Shared between load and bind: set only on a LOADED result, cleared by either error listener
     * and by onDestroy.
     */
    private var bannerView: FiveAdCustomLayout? = null

    override fun load(context: Context): Single<View> {
        // Runs when load is called, not when the Single is subscribed, because it sits outside
        // Single.create.
        if (!FiveAd.isInitialized()) {
            initSdk(context)
        }

        // A new layout and request are created for each subscription, so two subscriptions start
        // two loads and the last LOADED one ends up in bannerView.
        return Single.create { emitter: SingleEmitter<View> ->
            val client =
                FiveAdCustomLayout(context, adnAdLoadData.placementId)

            client.setListener(object : FiveAdListener {
                override fun onFiveAdLoad(adInterface: FiveAdInterface) {
                    // A load callback in any state other than LOADED is treated as a failure.
                    if (adInterface.state == FiveAdState.LOADED) {
                        // Stored before the disposed check, so a result that arrives after
                        // disposal can still be shown by a later bind.
                        bannerView = client
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(client)
                        }
                    } else {
                        BuzzLog.e(TAG, "AD not loaded: ${adInterface.state}")
                        if (!emitter.isDisposed) {
                            emitter.onError(IllegalStateException("FiveBannerProvider AD not loaded: ${adInterface.state}"))
                        }
                    }
                }

                override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdError(
                    fiveAdInterface: FiveAdInterface,
                    errorCode: FiveAdListener.ErrorCode,
                ) {
                    BuzzLog.d("FiveBannerProvider", errorCode.name)
                    bannerView = null
                    if (!emitter.isDisposed) {
                        emitter.onError(IllegalStateException("FiveBannerProvider ${errorCode.name}"))
                    }
                }

                override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {}
            })

            client.loadAdAsync()
        }
    }

    override fun bind(
        context: Context,
        viewBinder: AdnBannerViewBinder,
    ) {
        // The local copy allows the smart cast, and the listeners below keep this instance even
        // after the field is cleared.
        val bannerView = bannerView
        if (bannerView == null) {
            viewBinder.bannerAdEventListener?.onAdFailed(
                IllegalStateException("No fill"),
            )
            return
        }

        // The container must be made visible before attaching, since hideChildren would otherwise
        // also hide the media container's own path.
        showAncestors(viewBinder)

        // attachToContainer also fires onAdLoaded, so binding reports loaded at once.
        attachToContainer(bannerView, viewBinder)

        // From here on the layout's callbacks go to the binder's listener instead of the load
        // emitter.
        bannerView.setListener(object : FiveAdListener {
            override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                // A later load callback re-attaches and reports onAdLoaded again without checking
                // the ad state.
                attachToContainer(bannerView, viewBinder)
            }

            override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) {}

            override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdError(
                fiveAdInterface: FiveAdInterface,
                errorCode: FiveAdListener.ErrorCode,
            ) {
                // Qualified because the local bannerView shadows the field.
                this@FiveBannerProvider.bannerView = null
                viewBinder.bannerAdEventListener?.onAdFailed(
                    IllegalStateException("FiveBannerProvider ${errorCode.name}"),
                )
            }

            override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
                viewBinder.bannerAdEventListener?.onAdClicked()
            }

            override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {}

            override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {}
        })
    }

    override fun onDestroy() {
        bannerView = null
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    /**
     * Only the CUSTOM_LAYOUT format is enabled and test mode is off; initialization uses
     * publisherId, while each layout uses placementId.
     */
    private fun initSdk(context: Context) {
        val config =
            FiveAdConfig(adnAdLoadData.publisherId).apply {
                formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT)
                isTest = false
            }

        FiveAd.initialize(context, config)
    }

    private fun removeFromParent(view: View) {
        val parent = view.parent

        if (parent is ViewGroup) {
            parent.removeView(view)
        }
    }

    /**
     * For example, with container > wrapper > media all set to GONE first, the loop then makes
     * media, wrapper, container and every ancestor above VISIBLE. It stops at the first parent
     * that is not a View.
     */
    private fun showAncestors(viewBinder: AdnBannerViewBinder) {
        hideChildren(viewBinder.containerView)

        var viewParent: View? = viewBinder.mediaViewContainer

        while (viewParent != null) {
            viewParent.visibility = View.VISIBLE
            viewParent = viewParent.parent as? View
        }
    }

    /**
     * Recursion depth equals the depth of the view hierarchy under the container.
     */
    private fun hideChildren(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            child.visibility = View.GONE
            (child as? ViewGroup)?.let {
                hideChildren(it)
            }
        }
    }

    private fun attachToContainer(
        bannerView: View,
        viewBinder: AdnBannerViewBinder,
    ) {
        // Android refuses to add a View that still has a parent, so it is detached first, for
        // example from a container used by an earlier bind.
        removeFromParent(bannerView)

        // Clearing first leaves the banner as the container's only child.
        viewBinder.mediaViewContainer.removeAllViews()
        viewBinder.mediaViewContainer.addView(bannerView)
        viewBinder.bannerAdEventListener?.onAdLoaded()
    }

    companion object {
        private const val TAG = "FiveBannerProvider"
    }
}
