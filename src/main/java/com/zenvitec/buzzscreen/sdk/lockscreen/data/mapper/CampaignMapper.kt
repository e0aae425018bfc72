package com.zenvitec.buzzscreen.sdk.lockscreen.data.mapper

import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.Channel

/**
 * A content campaign of the feed model as a lock-screen campaign.
 */
class CampaignMapper(private val landingTypeMapper: LandingTypeMapper) {
    fun transform(item: com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign): Campaign {
        return Campaign(item.id).apply {
            name = item.name
            setIsAd(item.isAd)
            clickBeacons = item.clickBeacons
            impressionUrls = item.impressionUrls
            payload = item.payload
            adReportData = item.adReportData
            createdAt = item.createdAt
            cleanMode = item.cleanMode
            sourceUrl = item.sourceUrl
            item.channel?.let { channel = Channel(it.id, it.name, it.iconUrl) }
            val creative = HashMap<String, Any?>(item.rawCreative ?: emptyMap())
            creative["landing_type"] = landingTypeMapper.transform(creative["landing_type"] ?: "")
            rawCreative = creative
        }
    }

    fun transform(items: List<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign>): List<Campaign> = items.map { transform(it) }
}
