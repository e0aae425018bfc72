/*
 * Builds SDK Campaign objects from downloaded content items, each marked as not an ad. After
 * copying the fields, it rewrites the campaign's creative map in place so its generic keys are
 * filled from type-specific ones, and it converts landing_type.
 */
package com.zenvitec.buzzscreen.sdk.content.data.mapper

import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.Channel
import com.zenvitec.buzzscreen.sdk.content.data.model.Content
import com.zenvitec.buzzscreen.sdk.lockscreen.data.mapper.LandingTypeMapper

class ContentMapper(private val landingTypeMapper: LandingTypeMapper) {
    private fun normalizeCreative(campaign: Campaign) {
        // HTML, WEB and JS creatives take their markup from html_tag, and IMAGE ones take theirs
        // from image_url. Any other type, or none, leaves these keys untouched.
        when (campaign.rawCreative["type"]) {
            "HTML", "WEB", "JS" -> campaign.rawCreative["html"] =
                campaign.rawCreative["html_tag"]
            "IMAGE" -> campaign.rawCreative["image"] = campaign.rawCreative["image_url"]
        }

        // An existing non-empty background is kept. A missing or empty one is replaced by bg_url,
        // which may itself be null.
        if (campaign.rawCreative.contains("background")) {
            val background = campaign.rawCreative["background"] as String
            if (background.isEmpty()) campaign.rawCreative["background"] =
                campaign.rawCreative["bg_url"]
        } else {
            campaign.rawCreative["background"] = campaign.rawCreative["bg_url"]
        }

        // A missing landing_type reaches the mapper as an empty string. The converted value
        // overwrites the raw one under the same key.
        campaign.rawCreative["landing_type"] =
            landingTypeMapper.transform(campaign.rawCreative["landing_type"] ?: "")
    }

    fun transform(content: Content): Campaign {
        // The creative is normalized only after rawCreative has been assigned, so the rewrite acts
        // on the map the campaign now holds.
        return Campaign(content.id).apply {
            name = content.name
            setIsAd(false)
            clickBeacons = content.clickTrackers
            impressionUrls = content.impressionTrackers
            payload = content.payload
            rawCreative = content.rawCreative
            createdAt = content.createdAt
            extra = content.extra
            content.channel?.let { channel = Channel(it.id, it.name, it.iconUrl) }
            cleanMode = content.cleanMode
            sourceUrl = content.sourceUrl
        }.also { normalizeCreative(it) }
    }

    fun transform(campaigns: List<Content>): List<Campaign> {
        return campaigns.map { transform(it) }
    }
}
