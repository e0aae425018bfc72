/*
 * Groups the views a banner provider fills when SdkBannerProvider.bind gets this binder. The
 * FrameLayout container and the media container are required. The title, body, icon,
 * call-to-action and sponsored views and an event listener are optional. Instances come only from
 * Builder.build, which copies the builder's current values, so any optional field left unset is
 * null.
 */
package com.zenvitec.adnadloader

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class AdnBannerViewBinder private constructor(
    val containerView: FrameLayout,
    val titleTextView: TextView?,
    val bodyTextView: TextView?,
    val iconView: ImageView?,
    val mediaViewContainer: ViewGroup,
    val ctaView: TextView?,
    val bannerAdEventListener: SdkBannerProvider.BannerAdEventListener?,
    val sponsoredLayout: ViewGroup?
) {

    /**
     * Equality and copy of this data class use only the two constructor views, not the optional
     * ones set later; mediaViewContainer is a var, yet no setter here changes it.
     */
    data class Builder(private val containerView: FrameLayout, private var mediaViewContainer: ViewGroup) {
        private var titleTextView: TextView? = null
        private var bodyTextView: TextView? = null
        private var iconView: ImageView? = null
        private var ctaView: TextView? = null
        /**
         * Only stored and handed on; nothing in this class calls onAdLoaded, onAdFailed or
         * onAdClicked.
         */
        private var bannerAdEventListener: SdkBannerProvider.BannerAdEventListener? = null
        private var sponsoredLayout: ViewGroup? = null

        fun setTitleTextView(titleTextView: TextView?): Builder {
            this.titleTextView = titleTextView
            return this
        }

        fun setBodyTextView(bodyTextView: TextView?): Builder {
            this.bodyTextView = bodyTextView
            return this
        }

        fun setIconView(iconView: ImageView?): Builder {
            this.iconView = iconView
            return this
        }

        fun setCtaView(ctaView: TextView?): Builder {
            this.ctaView = ctaView
            return this
        }

        /**
         * Has the same name and parameter type as the setter on AdnViewBinder.Builder, but the
         * argument is dropped, so the built binder carries no such field.
         */
        fun setProfileNameTextView(profileNameTextView: TextView?): Builder {
            // Ignored: banner binders have no profile name view
            return this
        }

        fun setBannerAdEventListener(bannerAdEventListener: SdkBannerProvider.BannerAdEventListener?): Builder {
            this.bannerAdEventListener = bannerAdEventListener
            return this
        }

        fun setSponsoredLayout(sponsoredLayout: ViewGroup?): Builder {
            this.sponsoredLayout = sponsoredLayout
            return this
        }

        /**
         * Views set to null, or never set, reach the binder as null; only containerView and
         * mediaViewContainer are sure to be present.
         */
        fun build(): AdnBannerViewBinder {
            return AdnBannerViewBinder(
                containerView = containerView,
                titleTextView = titleTextView,
                bodyTextView = bodyTextView,
                iconView = iconView,
                mediaViewContainer = mediaViewContainer,
                ctaView = ctaView,
                bannerAdEventListener = bannerAdEventListener,
                sponsoredLayout = sponsoredLayout
            )
        }
    }
}
