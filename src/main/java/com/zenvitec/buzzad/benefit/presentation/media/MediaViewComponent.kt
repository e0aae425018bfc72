package com.zenvitec.buzzad.benefit.presentation.media

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener

/**
 * What a MediaView shows a creative with (an image or the video player).
 */
interface MediaViewComponent {
    enum class AspectRatioType {
        WIDTH_FIXED, HEIGHT_FIXED
    }

    fun setCreativeType(creativeType: Creative.Type)
    fun loadMediaImage(imageUrl: String?)
    fun setAspectRatio(aspectRatio: Double)
    fun setAspectRatioType(aspectRatioType: AspectRatioType)
    fun setAutoPlayEnabled(enabled: Boolean)
    fun update()
    fun updateCampaignInteractor(campaignInteractor: CampaignInteractor?)
    fun updateNativeCampaign(nativeCampaign: NativeCampaign?)
    fun updateRewardEventListener(rewardEventListener: RewardEventListener?)
    fun pause()
    fun play(): Boolean
    fun isPlaying(): Boolean
    fun isFinished(): Boolean
}
