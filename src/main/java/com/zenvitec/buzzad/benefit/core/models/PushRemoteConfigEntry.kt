/*
 * One remote push entry whose hour is taken from its schedule text.
 */
package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

data class PushRemoteConfigEntry(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("schedule_hour_minute")
    val scheduleHourMinute: String
) {
    val hour: Int
        get() = try {
            // Takes the text before the first colon, so "09:30" gives 9. Text with no colon is
            // parsed whole, and non-numeric text gives -1.
            scheduleHourMinute.substringBefore(":").toInt()
        } catch (e: NumberFormatException) {
            -1
        }
}
