/*
 * Models video failures as a sealed hierarchy. The two network cases record which request failed,
 * and the other cases are singletons with no data.
 */
package com.zenvitec.buzzvideo.model

sealed class VideoError {
    data class NetworkDisconnected(val networkType: NetworkType) : VideoError()
    data class NetworkErrorOnConnected(
        val networkType: NetworkType,
        val throwable: Throwable,
    ) : VideoError()

    object OutOfMemory : VideoError()
    object PlayerError : VideoError()
    object AlreadyParticipated : VideoError()

    companion object {
        /**
         * Returns true only when a network case came from the reward postback request; null and
         * every other case give false.
         */
        fun isRewardPostbackError(videoError: VideoError?) = when (videoError) {
            is NetworkDisconnected -> videoError.networkType == NetworkType.RequestRewardPostback
            is NetworkErrorOnConnected -> videoError.networkType == NetworkType.RequestRewardPostback
            else -> false
        }
    }
}
