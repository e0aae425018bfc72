/*
 * Groups the views of a native ad layout. The container, the title and the media view are required
 * and fixed when the Builder is created. The body, profile icon, profile name, call-to-action
 * group, sponsored layout and a click listener are optional and stay null unless set.
 * Builder.build copies the current values into a binder through the private constructor.
 */
package com.zenvitec.adnadloader

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class AdnViewBinder private constructor(
    val containerView: ViewGroup,
    val titleTextView: TextView,
    val bodyTextView: TextView?,
    val profileIconView: ImageView?,
    val profileNameTextView: TextView?,
    val mediaView: ViewGroup,
    val ctaView: ViewGroup?,
    val sdkAdClickListener: SdkAdClickListener?,
    val sponsoredLayout: ViewGroup?
) {

    /**
     * Equality and copy of this data class cover only the three required views; values from later
     * setter calls are outside them, and each setter returns this builder for chaining.
     */
    data class Builder(val containerView: ViewGroup, val titleTextView: TextView, val mediaView: ViewGroup) {
        private var bodyTextView: TextView? = null
        private var profileIconView: ImageView? = null
        private var profileNameTextView: TextView? = null
        private var ctaView: ViewGroup? = null
        private var sdkAdClickListener: SdkAdClickListener? = null
        private var sponsoredLayout: ViewGroup? = null

        fun setBodyTextView(bodyTextView: TextView?): Builder {
            this.bodyTextView = bodyTextView
            return this
        }

        fun setProfileIconView(profileIconView: ImageView?): Builder {
            this.profileIconView = profileIconView
            return this
        }

        fun setProfileNameTextView(profileNameTextView: TextView?): Builder {
            this.profileNameTextView = profileNameTextView
            return this
        }

        fun setCtaView(ctaView: ViewGroup?): Builder {
            this.ctaView = ctaView
            return this
        }

        fun setSdkAdClickListener(sdkAdClickListener: SdkAdClickListener?): Builder {
            this.sdkAdClickListener = sdkAdClickListener
            return this
        }

        fun setSponsoredLayout(sponsoredLayout: ViewGroup?): Builder {
            this.sponsoredLayout = sponsoredLayout
            return this
        }

        fun build(): AdnViewBinder {
            return AdnViewBinder(
                containerView = containerView,
                titleTextView = titleTextView,
                bodyTextView = bodyTextView,
                profileIconView = profileIconView,
                profileNameTextView = profileNameTextView,
                mediaView = mediaView,
                ctaView = ctaView,
                sdkAdClickListener = sdkAdClickListener,
                sponsoredLayout = sponsoredLayout
            )
        }
    }
}
