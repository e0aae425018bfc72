package com.zenvitec.lib.unit.data.mapper

import com.google.gson.JsonObject
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings

class BenefitSettingsMapper {
    fun transform(settings: JsonObject?): BenefitSettings {
        val json = settings ?: JsonObject()
        val values = json.entrySet().associate {
            it.key to if (it.value.isJsonPrimitive) it.value.asString else it.value.toString()
        }
        val baseReward = json.get("base_reward")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        return BenefitSettings(baseReward, values)
    }
}
