/*
 * Enumerates the player commands as one sealed BuzzVideoAction hierarchy; singleton objects signal
 * bare commands, while data classes carry a tag, URL, view, flag or volume.
 */
package com.zenvitec.buzzvideo.redux

import android.view.TextureView

sealed class VideoAction: BuzzVideoAction {
    data class LoadFromTag(val vastTag: String): VideoAction()
    data class LoadFromUrl(val url: String): VideoAction()
    object AutoPlay: VideoAction()
    object FetchVideoItemAndPlay: VideoAction()
    object Play: VideoAction()
    object Pause: VideoAction()
    object Stop: VideoAction()
    object Finish: VideoAction()
    object Init: VideoAction()
    data class SetVideoView(val textureView: TextureView): VideoAction()
    object Release: VideoAction()
    /**
     * Defaults to true, so Replay() equals Replay(true).
     */
    data class Replay(val callbackNeeded: Boolean = true): VideoAction()
    data class SetVolume(val volume: Float): VideoAction()
}
