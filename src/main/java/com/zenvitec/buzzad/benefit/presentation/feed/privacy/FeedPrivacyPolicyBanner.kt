package com.zenvitec.buzzad.benefit.presentation.feed.privacy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * The feed's row asking for privacy consent; a tap shows the consent dialog.
 */
class FeedPrivacyPolicyBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.bz_view_feed_privacy_policy_banner, this, true)
        setOnClickListener {
            BuzzAdBenefit.getPrivacyPolicyManager().showConsentUI(context, null)
        }
    }
}
