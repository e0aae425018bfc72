package com.zenvitec.buzzad.benefit.presentation.video

/**
 * Why a video could not play, as the host app is told.
 */
enum class VideoErrorStatus {
    PLAY_ERROR_NETWORK_RECOVERABLE,
    PLAY_ERROR_NETWORK_UNRECOVERABLE,
    PLAY_ERROR_OUT_OF_MEMORY,
    PLAY_ERROR_PLAYER,
    ALREADY_PARTICIPATED
}
