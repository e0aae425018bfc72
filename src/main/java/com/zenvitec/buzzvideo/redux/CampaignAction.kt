/*
 * A sealed set of BuzzVideoAction messages, each a data class carrying exactly one value, such as
 * a video item, id or payload.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoItem

sealed class CampaignAction: BuzzVideoAction {
    data class UpdateVideoItem(val videoItem: VideoItem): CampaignAction()
    data class SetIsParticipated(val isParticipated: Boolean): CampaignAction()
    data class SetId(val id: Long): CampaignAction()
    /**
     * It accepts any Collection, so either a list or a set of beacons fits.
     */
    data class SetClickBeacons(val clickBeacons: Collection<String>): CampaignAction()
    data class SetExtra(val extra: Map<String, String>): CampaignAction()
    data class SetPayload(val payload: String): CampaignAction()
}
