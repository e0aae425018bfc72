package com.zenvitec.buzzad.benefit.presentation.media

import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * Shows an ad's call to action with the reward still available: "+N" until the user took part,
 * then the participated label.
 */
class CtaPresenter(private val ctaView: CtaView) {
    fun bind(nativeAd: NativeAd) {
        val context = ctaView.context
        val ad = nativeAd.ad
        val reward = nativeAd.availableReward
        when {
            nativeAd.isParticipated -> {
                ctaView.showRewardImage(null)
                ctaView.setRewardText(null)
                ctaView.setCallToActionText(context.getString(R.string.bz_cta_participated))
            }
            reward > 0 -> {
                ctaView.showRewardImage(ContextCompat.getDrawable(context, R.drawable.bz_ic_reward))
                ctaView.setRewardText(context.getString(R.string.bz_cta_reward, reward))
                ctaView.setCallToActionText(ad.callToAction)
            }
            else -> {
                ctaView.showRewardImage(null)
                ctaView.setRewardText(null)
                ctaView.setCallToActionText(ad.callToAction)
            }
        }
    }
}
