/*
 * Renders an AdFit native ad into the app's own views, as described by an AdnViewBinder. render
 * first passes any click listener on to the AdFit binder. It then builds an AdFitNativeAdLayout by
 * wrapping the children of the container and media views in AdFit's view types, wiring the
 * optional views and adding sponsored text. Finally it binds that layout. destroy unbinds through
 * the same AdFitNativeAdBinder, so it pairs with an earlier render.
 */
package com.zenvitec.adnadloader.adfit

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkAdClickListener
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.imageloader.ImageLoader
import com.kakao.adfit.ads.na.AdFitMediaView
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdView

class AdFitRenderer(private val adFitNativeAdBinder: AdFitNativeAdBinder) : SdkRenderer() {

    override fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader) {
        // This runs before bind; when the binder has no listener, nothing is registered here.
        adnViewBinder.sdkAdClickListener?.let { setSdkAdClickListener(it) }
        val adLayout = createLayout(adnViewBinder)
        adFitNativeAdBinder.bind(adLayout)
    }

    override fun destroy() {
        adFitNativeAdBinder.unbind()
    }

    private fun createLayout(adnViewBinder: AdnViewBinder): AdFitNativeAdLayout {
        val adContainerView = createContainerView(adnViewBinder.containerView)
        // Title and media are always set. The container and media children were already moved into
        // AdFit wrappers before this builder was made, so the view tree has changed by this point.
        val adLayout = AdFitNativeAdLayout.Builder(adContainerView).setTitleView(adnViewBinder.titleTextView)
                .setMediaView(createMediaView(adnViewBinder.mediaView))

        adnViewBinder.bodyTextView?.let { adLayout.setBodyView(it) }
        adnViewBinder.profileIconView?.let { adLayout.setProfileIconView(it) }
        adnViewBinder.profileNameTextView?.let { adLayout.setProfileNameView(it) }
        // The call-to-action has no AdFit slot of its own, so tapping it is sent on to the title
        // view through TitleClickListener.
        adnViewBinder.ctaView?.let { it.setOnClickListener(TitleClickListener(adnViewBinder)) }
        // This check runs after the container and media children have been moved, so those moves
        // stay in place when the exception is thrown.
        adnViewBinder.sponsoredLayout?.let {
            addSponsoredText(it)
        } ?: run {
            throw RuntimeException("sponsoredLayout is required for AdFit Native Ad")
        }

        return adLayout.build()
    }

    private fun createContainerView(containerView: ViewGroup): AdFitNativeAdView {
        val context = resolveContext(containerView)
        val adContainerView = AdFitNativeAdView(context)
        moveChildrenInto(containerView, adContainerView)
        return adContainerView
    }

    private fun createMediaView(mediaView: ViewGroup): AdFitMediaView {
        val context = resolveContext(mediaView)
        val adMediaView = AdFitMediaView(context)
        moveChildrenInto(mediaView, adMediaView)
        return adMediaView
    }

    private fun resolveContext(view: View): Context {
        val context = view.context
        return if (context is ContextWrapper && context.baseContext is Activity) {
            // Unwrap to the Activity when the view's context wraps one.
            context.baseContext
        } else {
            context
        }
    }

    // Moves all children of parentView into subParentView and puts subParentView in their place.
    private fun moveChildrenInto(parentView: ViewGroup, subParentView: ViewGroup) {
        // The new view matches the parent's size, so it fills the slot the children had.
        subParentView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The children are copied to a list first, because removing or re-adding them while
        // looping would shift the indices of getChildAt.
        val views = arrayListOf<View>()
        for (i in 0 until parentView.childCount) {
            views.add(parentView.getChildAt(i))
        }
        // A view can have only one parent, so each child must be detached here before
        // subParentView can take it.
        parentView.removeAllViews()

        for (view in views) {
            subParentView.addView(view)
        }

        // The wrapper becomes the only child of parentView; for example, a container with 3
        // children ends up with 1 child that holds those 3 in their old order.
        parentView.addView(subParentView)
    }

    private fun addSponsoredText(sponsoredTextLayout: ViewGroup) {
        val context = sponsoredTextLayout.context
        val sponsoredTextView = createSponsoredTextView(context)
        sponsoredTextLayout.addView(sponsoredTextView)
    }

    private fun setSdkAdClickListener(sdkAdClickListener: SdkAdClickListener) {
        // Adapts the app's SdkAdClickListener to AdFit's listener interface and passes the clicked
        // view through unchanged.
        adFitNativeAdBinder.setOnAdClickListener(object : AdFitNativeAdBinder.OnAdClickListener {
            override fun onAdClicked(view: View) {
                sdkAdClickListener.onAdClicked(view)
            }
        })
    }

    private class TitleClickListener(val binder: AdnViewBinder) : View.OnClickListener {
        override fun onClick(view: View) {
            // callOnClick runs whatever OnClickListener the title view has at tap time, so a CTA
            // tap acts as a title tap.
            binder.titleTextView.callOnClick()
        }
    }
}
