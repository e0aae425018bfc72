package com.zenvitec.buzzad.benefit.presentation.video

/**
 * Told what a video ad's player does.
 */
interface VideoEventListener {
    fun onPause()
    fun onResume()
    fun onLanding()
    fun onVideoStarted()
    fun onVideoEnded()
    fun onReplay()
    fun onError(videoErrorStatus: VideoErrorStatus, errorMessage: String?)
}
