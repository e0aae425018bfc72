/*
 * Loads one native ad through the IgaWorks SSP SDK as an RxJava Single, then moves its content
 * into views supplied by the host layout. load inflates the ad view, tells the SDK which child ids
 * to fill, and on success keeps the ad and its main image in fields. bind needs a successful load
 * first; without one it reports failure to the binder's listener. It copies the title,
 * description, call-to-action text and icon into the host views, hides the SDK's own copies, moves
 * the main image into the media container, and swaps in a listener that reports to the binder.
 * onDestroy releases the ad and clears both fields.
 */
package com.zenvitec.adnadloader.igaworks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.lib.BuzzLog
import com.igaworks.ssp.IgawSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.IgawNativeAd
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import io.reactivex.Single

class IgaworksNativeBannerProvider(private val adnAdLoadData: AdnAdLoadData) : SdkBannerProvider {
    /**
     * Set only when a load succeeds and cleared on load failure or onDestroy, so bind uses it as
     * the sign that an ad is ready.
     */
    private var igawNativeAd: IgawNativeAd? = null
    /**
     * Main image found inside the loaded ad; bind moves this view itself, not a copy, into the
     * host's media container.
     */
    private var imageView: ImageView? = null

    override fun load(context: Context): Single<View> {
        // Each subscription initializes the SDK and inflates a fresh ad view, and the fields
        // change only when that ad finishes loading.
        return Single.create { emitter ->
            IgawSSP.init(context)
            // The temporary FrameLayout lets layout params resolve while attachToRoot false leaves
            // the view unattached, so bind can add it to the host container later.
            val nativeAd = LayoutInflater.from(context)
                .inflate(R.layout.view_igaworks_native_banner, FrameLayout(context), false) as IgawNativeAd
            nativeAd.setPlacementId(adnAdLoadData.placementId)
            // These ids tell the SDK where to put each part of the ad; bind later reads the same
            // ids back to copy the content out.
            nativeAd.setIgawViewBinder(
                IgawViewBinder.Builder(R.id.igawNativeAdView).run {
                    titleViewId(R.id.igawNativeAdTitle)
                    iconImageViewId(R.id.igawNativeAdIcon)
                    mainImageViewId(R.id.igawNativeAdMainImage)
                    descViewId(R.id.igawNativeAdDescription)
                    callToActionId(R.id.igawNativeAdCtaPlaceholder)
                    build()
                }
            )
            nativeAd.setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
                override fun onImpression() {}

                override fun onClicked() {}

                override fun onNativeAdLoadSuccess() {
                    if (!emitter.isDisposed) {
                        // Fields are stored only while the Single is still subscribed, so a
                        // disposed load leaves them as they were.
                        this@IgaworksNativeBannerProvider.igawNativeAd = nativeAd
                        imageView = nativeAd.findViewById(R.id.igawNativeAdMainImage)
                        emitter.onSuccess(nativeAd)
                    }
                }

                override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
                    this@IgaworksNativeBannerProvider.igawNativeAd = null
                    if (!emitter.isDisposed) {
                        emitter.onError(IgaworksException(errorCode?.errorMessage))
                    }
                }
            })
            // The outcome arrives through the listener above, which ends the Single.
            nativeAd.loadAd()
        }
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        val nativeAd = igawNativeAd ?: run {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("Ad not available"))
            return
        }
        // Removing earlier ad views keeps a single ad in the container, and detaching is needed
        // because adding a view that still has a parent throws; index 0 puts the ad beneath the
        // host's own children.
        removeNativeAdViews(viewBinder.containerView)
        nativeAd.detachFromParent()
        viewBinder.containerView.addView(nativeAd, 0)

        // Each field is copied and the SDK's view hidden so only the host view shows it; showing
        // ancestors undoes a GONE left by an earlier bind that lacked the field.
        nativeAd.findViewById<TextView>(R.id.igawNativeAdTitle)?.also {
            viewBinder.titleTextView?.text = it.text
            viewBinder.titleTextView.makeAncestorsVisible()
            it.visibility = View.GONE
        } ?: run {
            viewBinder.titleTextView?.visibility = View.GONE
        }

        nativeAd.findViewById<TextView>(R.id.igawNativeAdDescription)?.also {
            viewBinder.bodyTextView?.text = it.text
            viewBinder.bodyTextView.makeAncestorsVisible()
            it.visibility = View.GONE
        } ?: run {
            viewBinder.bodyTextView?.visibility = View.GONE
        }

        nativeAd.findViewById<TextView>(R.id.igawNativeAdCtaPlaceholder)?.also {
            viewBinder.ctaView?.text = it.text
            viewBinder.ctaView.makeAncestorsVisible()
            it.visibility = View.GONE
        } ?: run {
            viewBinder.ctaView?.visibility = View.GONE
        }

        nativeAd.findViewById<ImageView>(R.id.igawNativeAdIcon)?.also {
            viewBinder.iconView?.setImageDrawable(it.drawable)
            viewBinder.iconView.makeAncestorsVisible()
            it.visibility = View.GONE
        } ?: run {
            viewBinder.iconView?.visibility = View.GONE
        }

        // On a repeat bind the image already sits in the media container, so detaching and
        // clearing it before adding it back avoids adding it twice.
        imageView?.also {
            it.detachFromParent()
            viewBinder.mediaViewContainer.removeAllViews()
            viewBinder.mediaViewContainer.addView(it)
            imageView.makeAncestorsVisible()
        } ?: run {
            viewBinder.mediaViewContainer.visibility = View.GONE
        }

        viewBinder.bannerAdEventListener?.onAdLoaded()
        // Replaces the load listener, so later clicks, reloads and failures go to this binder's
        // listener.
        nativeAd.setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
            override fun onImpression() {
                BuzzLog.i("IgaworksNativeBannerProvider", "Ad Impressed")
            }

            override fun onClicked() {
                viewBinder.bannerAdEventListener?.onAdClicked()
            }

            override fun onNativeAdLoadSuccess() {
                viewBinder.bannerAdEventListener?.onAdLoaded()
            }

            override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
                this@IgaworksNativeBannerProvider.igawNativeAd = null
                viewBinder.bannerAdEventListener?.onAdFailed(IgaworksException(errorCode?.errorMessage))
            }
        })
    }

    private fun removeNativeAdViews(container: FrameLayout) {
        // Matches are collected first because removing inside the index loop shifts children: with
        // ads at 0 and 1, removing index 0 moves the second to 0 and the loop skips it.
        val nativeAdViews = mutableListOf<View>()
        for (i in 0 until container.childCount) {
            if (container.getChildAt(i) is IgawNativeAd) {
                nativeAdViews.add(container.getChildAt(i))
            }
        }
        nativeAdViews.forEach {
            container.removeView(it)
        }
    }

    /**
     * Walks up to the root setting each view visible, because a visible view inside a GONE parent
     * still would not show; a null receiver does nothing.
     */
    private fun View?.makeAncestorsVisible() {
        var view: View? = this
        while (view != null) {
            view.visibility = View.VISIBLE
            view = view.parent as? View
        }
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun onDestroy() {
        // Once the fields are cleared, a later bind reports "Ad not available".
        igawNativeAd?.destroy()
        igawNativeAd = null
        imageView = null
    }

    /**
     * Does nothing when the view has no parent or its parent is not a ViewGroup.
     */
    private fun View.detachFromParent() {
        (parent as? ViewGroup)?.also {
            it.removeView(this)
        }
    }

    companion object
}
