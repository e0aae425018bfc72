/*
 * Turns a minimum-watch rule (a rule type plus an integer) into whole seconds for a video
 * duration, which is divided by 1000 to get seconds. It is sent through a Parcel as the enum name
 * followed by the value, and the creator reads them back in that same order. If the parcel holds a
 * name that is not a Type constant, valueOf throws.
 */
package com.zenvitec.buzzvideo.model

import android.os.Parcel
import android.os.Parcelable

data class MinimumTime(
    val type: Type,
    val value: Int
) : Parcelable {

    fun makeMinimumTimeInSecond(duration: Long): Long {
        // -1 when the duration is not positive
        if (duration <= 0) return -1

        // A duration under 1000 yields 0 here, and the final step then lifts the result to 1.
        val totalDurationInSecond = clampDuration(duration) / 1000
        val minimumTimeInSecond = when (type) {
            Type.PlayEnd, Type.Unknown -> totalDurationInSecond
            Type.PlayStart -> 1
            // The multiply happens before the divide, so value 50 on a 90-second total gives 4500
            // / 100 = 45 seconds. Integer division drops any fraction.
            Type.Percentage -> value * totalDurationInSecond / 100
            Type.Time -> value.toLong()
        }

        // Return the lesser of minimum time and total duration, at least 1 second
        return minimumTimeInSecond.coerceAtMost(totalDurationInSecond).takeIf { it > 0 } ?: 1
    }

    private fun clampDuration(duration: Long): Long = duration.coerceAtLeast(0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MinimumTime> {
        override fun createFromParcel(parcel: Parcel): MinimumTime {
            return MinimumTime(
                type = Type.valueOf(parcel.readString()!!),
                value = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MinimumTime?> {
            return arrayOfNulls(size)
        }
    }

    enum class Type {
        PlayEnd,
        PlayStart,
        Percentage,
        Time,
        Unknown
    }
}
