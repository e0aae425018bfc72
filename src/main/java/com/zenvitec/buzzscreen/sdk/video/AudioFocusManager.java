/*
 * Requests and abandons audio focus on the music stream through the system AudioManager, and
 * passes focus changes on to a registered PlayerInteractor. One listener object is used for both
 * the request and the abandon, which lets the system match the two calls. A full or transient loss
 * pauses the player, a duckable loss halves its volume to 0.5, and a regain restores it to 1.
 * These changes happen only while the player is not muted.
 */
package com.zenvitec.buzzscreen.sdk.video;

import android.content.Context;
import android.media.AudioManager;

/**
 * AudioFocusManager is an utility class to help request and abandon Audio Focus.
 */
public class AudioFocusManager {

    /**
     * PlayerInteractor provides an interface between AudioFocusManager and Player
     *
     */
    public interface PlayerInteractor {

        void pause();
        boolean isMuted();
        void setVolume(float volume);
    }

    private Context context;

    private PlayerInteractor playerInteractor;

    public AudioFocusManager(Context context) {
        this.context = context;
    }

    /**
     * This listener is final and shared because abandonAudioFocus must pass the same object that
     * requestAudioFocus registered.
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {

                    // Changes that arrive before setPlayerInteractor, or after release, are
                    // dropped here.
                    if (playerInteractor == null) {
                        return;
                    }

                    // Nothing is changed while the player reports itself muted, so neither a duck
                    // nor a regain touches its volume then.
                    if (!playerInteractor.isMuted()) {
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            playerInteractor.pause();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            playerInteractor.pause();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                            playerInteractor.setVolume(0.5f);
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            playerInteractor.setVolume(1);
                        }
                    }
                }
            };

    public void abandonAudioFocus() {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    /**
     * Focus is abandoned before the interactor is cleared, so any later callback is stopped by the
     * null check.
     */
    public void release() {
        abandonAudioFocus();
        this.playerInteractor = null;
    }

    public void requestAudioFocus() {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void setPlayerInteractor(PlayerInteractor playerInteractor) {
        this.playerInteractor = playerInteractor;
    }
}
