package com.zenvitec.lib.unit.data.mapper

import com.google.gson.JsonObject
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings

class LockScreenSettingsMapper {
    /**
     * Missing keys get the lock screen's defaults; a missing ratio stays out of its map.
     */
    fun transform(settings: JsonObject?): LockScreenSettings {
        val json = settings ?: JsonObject()
        return LockScreenSettings(
            baseReward = json.int("base_reward", 0),
            baseInitPeriod = json.int("base_init_period", 3600),
            baseHourLimit = json.int("base_hour_limit", 0),
            firstScreenRatio = json.ratio("first_screen_ratio"),
            pagerRatio = json.ratio("pager_ratio"),
            pageLimit = json.int("page_limit", 20),
            hourLimit = json.int("hour_limit", 0)
        )
    }

    private fun JsonObject.int(key: String, default: Int): Int =
        get(key)?.takeIf { it.isJsonPrimitive }?.asInt ?: default

    private fun JsonObject.ratio(key: String): Map<String, Int> {
        val ratio = get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: return emptyMap()
        return ratio.entrySet().filter { it.value.isJsonPrimitive }.associate { it.key to it.value.asInt }
    }
}
