package com.zenvitec.buzzscreen.sdk.lockscreen.data.mapper

import com.zenvitec.buzzscreen.sdk.feed.model.LandingType

/**
 * Turns the server's landing type (LandingType's number, as text or number) into the creative's
 * landing_type the presenters read: "browser", "overlay", "cardview" (in-app) or "youtube".
 */
class LandingTypeMapper {
    fun transform(landingType: Any): String {
        val text = landingType.toString()
        if (text.isEmpty()) {
            return ""
        }
        return when (LandingType.get(text)) {
            LandingType.OVERLAY -> "overlay"
            LandingType.IN_APP -> "cardview"
            LandingType.YOUTUBE_PLAYER -> "youtube"
            else -> "browser"
        }
    }
}
