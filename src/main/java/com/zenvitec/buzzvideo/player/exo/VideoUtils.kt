/*
 * Helpers that inspect a Player: isMuted treats a missing player as muted and reads the volume
 * only from a SimpleExoPlayer, and isVideoFinished needs the ENDED state with the position at or
 * past the duration.
 */
package com.zenvitec.buzzvideo.player.exo

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

object VideoUtils {

    /**
     * Return whether the video is considered mute or not.
     **/
    fun isMuted(player: Player?): Boolean {
        if (player == null) {
            return true
        }
        // Players that are not a SimpleExoPlayer are reported as not muted.
        val videoVolume = (player as? SimpleExoPlayer)?.volume ?: return false
        return videoVolume == 0f
    }

    fun isVideoFinished(player: Player?): Boolean {
        return (player != null
                && player.playbackState == Player.STATE_ENDED
                && (player.currentPosition >= player.duration))
    }

}
