/*
 * Converts a VAST video creative, an optional UI config, the playback status and an optional local
 * autoplay preference into a BuzzVideoAppState for the video player. buildFromVastCreative fills
 * each sub-state in turn. Missing creative fields become an empty string, an empty list, the
 * landscape template or no replay. Private helpers map the creative's enums onto the player's
 * enums.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.buzzad.benefit.core.models.AutoplayType
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo
import com.zenvitec.buzzad.benefit.core.models.CreativeVideo
import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.presentation.video.data.mapper.VideoUiConfigMapper
import com.zenvitec.buzzvideo.redux.AutoPlayType
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CampaignState
import com.zenvitec.buzzvideo.redux.ConfigState
import com.zenvitec.buzzvideo.redux.TemplateType
import com.zenvitec.buzzvideo.redux.ThumbnailState
import com.zenvitec.buzzvideo.redux.UiResourceState
import com.zenvitec.buzzvideo.redux.VideoState

internal object StateBuilder {

    /**
     * The when has no else branch, so adding a template type fails compilation until it is mapped
     * here.
     */
    private fun CreativeVideo.TemplateType.toTemplateType(): TemplateType = when (this) {
        CreativeVideo.TemplateType.VERTICAL -> {
            TemplateType.Vertical
        }
        CreativeVideo.TemplateType.LANDSCAPE -> {
            TemplateType.Landscape
        }
    }

    fun buildFromVastCreative(
        creative: CreativeVastVideo,
        videoUIConfig: VideoUIConfig?,
        videoStatus: VideoStatus,
        localAutoplayType: AutoplayType?
    ): BuzzVideoAppState {
        val clickUrl = creative.clickUrl ?: ""

        val vastTag = creative.vastTag ?: ""
        val vastClickThrough = creative.vastClickThrough ?: ""
        val vastClickTrackings = creative.vastClickTrackings ?: emptyList()

        val campaignState = CampaignState(
            rawClickUrl = clickUrl,
            vastTag = vastTag,
            vastClickThrough = vastClickThrough,
            vastClickTrackings = vastClickTrackings,
            templateType = (creative.templateType ?: CreativeVideo.TemplateType.LANDSCAPE)
                .toTemplateType(),
            allowReplay = creative.allowReplay ?: run {
                // An absent replay flag means replay is not allowed.
                false
            }
        )
        val configState =
            ConfigState(
                autoPlayType = resolveAutoPlayType(
                    localAutoplayType,
                    AutoplayType.valueOf(creative.autoplay)
                )
            )
        val videoState =
            VideoState(
                volume = if (videoStatus.isMuted) {
                    0f
                } else {
                    1f
                }
            )
        val buzzVideoState = BuzzVideoState(
            videoState = videoState,
            thumbnailState = ThumbnailState(thumbnailUrl = creative.thumbnailUrl ?: ""),
            campaignState = campaignState,
            configState = configState,
            uiResourceState = UiResourceState(
                videoUiConfig = VideoUiConfigMapper.transform(videoUIConfig).also {
                    // Whatever the mapper produced for rewardProgressInnerTextResId is replaced
                    // with R.drawable.bz_bg_video_progress.
                    it.rewardProgressInnerTextResId = R.drawable.bz_bg_video_progress
                }
            )
        )
        return BuzzVideoAppState(buzzVideoState = buzzVideoState)
    }

    private fun resolveAutoPlayType(
        localAutoplayType: AutoplayType?,
        autoplayType: AutoplayType
    ): AutoPlayType {
        // A non-null local preference wins over the creative's setting; for example, local
        // DISABLED with creative ENABLED yields AutoPlayType.Disabled.
        return if (localAutoplayType != null) {
            localAutoplayType.toAutoPlayType()
        } else {
            autoplayType.toAutoPlayType()
        }
    }

    private fun AutoplayType.toAutoPlayType(): AutoPlayType {
        return when (this) {
            AutoplayType.ENABLED -> {
                AutoPlayType.EnabledAlways
            }
            AutoplayType.ON_WIFI -> {
                AutoPlayType.EnabledOnWifi
            }
            AutoplayType.DISABLED -> {
                AutoPlayType.Disabled
            }
        }
    }
}
