package com.zenvitec.buzzscreen.sdk.lockscreen.data.mapper

import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.feed.data.model.Ad

/**
 * An ad of the ads answer as a lock-screen campaign, its creative keys in the names the creatives
 * read (html_tag to html, image_url to image, bg_url to background).
 */
class AdMapper(private val landingTypeMapper: LandingTypeMapper) {
    fun transform(ad: Ad): Campaign {
        return Campaign(ad.id).apply {
            setIsAd(true)
            clickBeacons = ad.clickTrackers
            impressionUrls = ad.impressionTrackers
            setFailTrackers(ad.failTrackers)
            payload = ad.payload
            adReportData = ad.adReportData
            rawCreative = HashMap(ad.rawCreative ?: emptyMap())
            normalize(rawCreative)
        }
    }

    fun transform(ads: List<Ad>): List<Campaign> = ads.map { transform(it) }

    private fun normalize(creative: MutableMap<String, Any?>) {
        when (creative["type"]) {
            "HTML", "WEB", "JS" -> creative["html"] = creative["html_tag"]
            "IMAGE" -> creative["image"] = creative["image_url"]
            "SDK" -> {
                creative["lifetime"] = 3600000
                creative["period"] = 0
            }
        }
        if ((creative["background"] as? String).isNullOrEmpty()) {
            creative["background"] = creative["bg_url"]
        }
        creative["landing_type"] = landingTypeMapper.transform(creative["landing_type"] ?: "")
    }
}
