package com.zenvitec.buzzad.benefit.presentation.video.data.mapper

import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzvideo.model.VideoError

/**
 * The player's error as the status the host app is told: a lost connection can be retried, a
 * failed request on a connection cannot.
 */
internal object VideoErrorMapper {
    fun transform(videoError: VideoError): VideoErrorStatus = when (videoError) {
        is VideoError.NetworkDisconnected -> VideoErrorStatus.PLAY_ERROR_NETWORK_RECOVERABLE
        is VideoError.NetworkErrorOnConnected -> VideoErrorStatus.PLAY_ERROR_NETWORK_UNRECOVERABLE
        VideoError.OutOfMemory -> VideoErrorStatus.PLAY_ERROR_OUT_OF_MEMORY
        VideoError.PlayerError -> VideoErrorStatus.PLAY_ERROR_PLAYER
        VideoError.AlreadyParticipated -> VideoErrorStatus.ALREADY_PARTICIPATED
    }
}
