/*
 * Holds the drawable resource ids used for the video controls. Each one is a var that defaults to
 * one of the library's own drawables. It is parceled as seven ints in declaration order.
 */
package com.zenvitec.buzzvideo.model

import android.os.Parcel
import android.os.Parcelable

import com.zenvitec.buzzvideo.R

data class VideoUiConfig(
    var fullscreenBtnResId: Int = R.drawable.bz_video_ico_video_fullscreen,
    var soundVolumeSelectorResId: Int = R.drawable.bz_video_sound_volume_selector,
    var playBtnResId: Int = R.drawable.bz_video_btn_video_play,
    var pauseBtnResId: Int = R.drawable.bz_video_btn_video_pause,
    var moreBtnResId: Int = R.drawable.bz_video_btn_video_more,
    var replayBtnResId: Int = R.drawable.bz_video_btn_video_restart,
    var rewardProgressInnerTextResId: Int = R.drawable.bz_video_bg_circle_gray
) : Parcelable {
    /**
     * The write order must match the constructor parameter order, because the creator passes the
     * ints by position. Reordering either side would silently swap icons, for example the play and
     * pause drawables.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fullscreenBtnResId)
        parcel.writeInt(soundVolumeSelectorResId)
        parcel.writeInt(playBtnResId)
        parcel.writeInt(pauseBtnResId)
        parcel.writeInt(moreBtnResId)
        parcel.writeInt(replayBtnResId)
        parcel.writeInt(rewardProgressInnerTextResId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoUiConfig> {
        override fun createFromParcel(parcel: Parcel): VideoUiConfig {
            // The arguments are positional, so the first int read becomes fullscreenBtnResId and
            // the seventh becomes rewardProgressInnerTextResId.
            return VideoUiConfig(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VideoUiConfig?> {
            return arrayOfNulls(size)
        }
    }
}
