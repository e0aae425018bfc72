/*
 * Requests and releases music-stream audio focus through the system AudioManager and forwards the
 * resulting focus changes to one caller-supplied listener. requestAudioFocus stores the listener
 * before asking for focus, and the single focusChangeListener instance turns gain, loss and duck
 * events into calls on it. abandonAudioFocus passes that same instance, which is what lets the
 * system match the release to the earlier request.
 */
package com.zenvitec.buzzvideo.util

import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener

import javax.inject.Inject

class AudioFocusChecker @Inject constructor(context: Context) {
    interface AudioFocusListener {
        fun onGain()
        fun onLose()
        fun onDuck()
    }

    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var listener: AudioFocusListener? = null
    private val focusChangeListener: OnAudioFocusChangeListener = OnAudioFocusChangeListener { focusChange ->
        if (listener != null) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> listener!!.onGain()
                // Transient and permanent loss both become onLose, so the listener cannot tell
                // them apart.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> listener!!.onLose()
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> listener!!.onDuck()
                else -> {
                }
            }
        }
    }

    fun abandonAudioFocus() {
        if (audioManager == null) {
            return
        }
        audioManager.abandonAudioFocus(focusChangeListener)
    }

    fun requestAudioFocus(listener: AudioFocusListener?) {
        if (audioManager == null) {
            return
        }
        this.listener = listener
        audioManager.requestAudioFocus(
            focusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }
}
