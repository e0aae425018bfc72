/*
 * Holds remotely configured push entries and finds one by its scheduled hour. It returns the first
 * matching entry, or null if none matches.
 */
package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

data class PushRemoteConfig(
    @SerializedName("configs")
    val configs: List<PushRemoteConfigEntry>
) {
    fun getPushRemoteConfigEntity(hour: Int): PushRemoteConfigEntry? {
        configs.forEach {
            if (it.hour == hour) return it
        }
        return null
    }
}
