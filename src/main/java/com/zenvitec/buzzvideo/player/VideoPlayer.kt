/*
 * Defines the player contract the app drives: load a source, prepare, play, pause, stop, replay,
 * finish and release it, with state changes published as PlayerEvents on the playerEvents subject.
 */
package com.zenvitec.buzzvideo.player

import android.view.TextureView
import android.view.View
import com.zenvitec.buzzvideo.redux.PlayerEvents
import io.reactivex.subjects.Subject

interface VideoPlayer {
    fun getDurationInMs(): Long
    fun init()
    fun loadVideoFromTag(tag: String)
    fun loadVideoFromUrl(url: String)
    fun play()
    fun pause()
    fun setVideoView(textureView: TextureView)
    fun getPlayerView(): View?
    fun setVolume(volume: Float)
    val playerEvents: Subject<PlayerEvents>
    fun replay(callbackNeeded: Boolean = true)
    fun prepareIfNotLoaded()
    fun finish()
    fun stop()
    fun release()
}
