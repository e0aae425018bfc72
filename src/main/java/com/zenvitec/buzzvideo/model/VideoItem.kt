/*
 * Bundles a video's minimum-watch rule with its landing beacon, postback URL, session id and
 * overlay flag. It flattens them into a Parcel in a fixed order, and createFromParcel must read
 * them back in exactly that order.
 */
package com.zenvitec.buzzvideo.model

import android.os.Parcel
import android.os.Parcelable

data class VideoItem(
    val minimumTime: MinimumTime,
    val finalLandingBeacon: String,
    val postbackUrl: String,
    val sessionId: String,
    val showLandingPageOnOverlay: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The MinimumTime fields are written inline with no marker, so the creator calls
        // MinimumTime.CREATOR at this same position before it reads the strings.
        minimumTime.writeToParcel(parcel, 0)
        parcel.writeString(finalLandingBeacon)
        parcel.writeString(postbackUrl)
        parcel.writeString(sessionId)
        // The Boolean is stored as an Int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (showLandingPageOnOverlay) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoItem> {
        override fun createFromParcel(parcel: Parcel): VideoItem {
            return VideoItem(
                minimumTime = MinimumTime.CREATOR.createFromParcel(parcel),
                finalLandingBeacon = parcel.readString()!!,
                postbackUrl = parcel.readString()!!,
                sessionId = parcel.readString()!!,
                showLandingPageOnOverlay = if (parcel.readInt() != 0) true else false
            )
        }

        override fun newArray(size: Int): Array<VideoItem?> {
            return arrayOfNulls(size)
        }
    }
}
