/*
 * Actions that report a video error or clear a reward postback error status.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoError

sealed class ErrorEvents : BuzzVideoAction {
    /**
     * Unless the sender passes false, the shouldStopImmediately flag defaults to true.
     */
    data class Error(val videoError: VideoError, val shouldStopImmediately: Boolean = true) :
        ErrorEvents()

    object ClearRewardPostbackErrorStatus : Action
}
