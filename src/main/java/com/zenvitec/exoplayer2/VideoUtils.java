/*
 * Static helpers reading mute and completion state from a Player, tolerating null.
 */
package com.zenvitec.exoplayer2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class VideoUtils {
    public static boolean isMuted(Player player) {
        if (player == null) {
            // A null player counts as muted; a non-SimpleExoPlayer never does, because its volume
            // cannot be read here.
            return true;
        } else if (!(player instanceof SimpleExoPlayer)) {
            return false;
        } else {
            return (((SimpleExoPlayer) player).getVolume() == 0f);
        }
    }

    public static boolean isVideoFinished(Player player) {
        if (player == null) {
            return false;
        }
        return player.getPlaybackState() == Player.STATE_ENDED && player.getCurrentPosition() >= player.getDuration();
    }
}
