/*
 * Wraps an ExoPlayer that plays ad-driven video: loadVideoFromTag builds an ads media source from
 * an IMA ads response, and play or prepareIfNotLoaded prepares it only once the player is idle.
 * Player callbacks are turned into PlayerEvents and pushed onto a ReplaySubject. While the player
 * is ready and meant to play, a 100 ms poll publishes position and duration, and onTracksChanged
 * uses the last polled pair to emit a final full-progress event. init must run first, because
 * every other call acts on a null player until then. release tears down the player, ads loader,
 * polling and all cached state, and init calls it when run again.
 */
package com.zenvitec.buzzvideo.player.exo

import android.content.Context
import android.net.Uri
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenvitec.buzzvideo.model.PlayerError
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.lib.BuzzLog
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AdOverlayInfo
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject
import java.io.File
import java.util.concurrent.TimeUnit

class ExoVideoPlayer(
        private val context: Context,
        private val logTag: String = TAG,
        private val adViewProvider: AdViewProvider? = null
) : VideoPlayer {
    /**
     * Supplies the ad container and the overlay views for the ads media source; when either is
     * null, createMediaSource2 falls back to a new FrameLayout or to no overlays.
     */
    interface AdViewProvider {
        fun getAdOverlayViews(): Array<View>?
        fun getAdViewGroup(): ViewGroup?
    }

    companion object {
        const val TAG = "ExoVideoPlayer"
        /**
         * Given to DefaultLoadControl as the minimum and maximum buffer, so the player aims to
         * keep 5 to 10 seconds of media loaded; start thresholds stay at the library defaults.
         */
        const val MIN_BUFFER_MS = 5000
        const val MAX_BUFFER_MS = 10000
        const val PROGRESS_TICK_INTERVAL_MS = 100L
        /**
         * If the last polled pair is within this gap when tracks change, a final
         * ProgressChanged(duration, duration) is published.
         */
        const val FINAL_PROGRESS_THRESHOLD_MS = 500L
    }

    private var player: SimpleExoPlayer? = null
    private var imaAdsLoader: ImaAdsLoader? = null
    private var surfaceView: SurfaceView? = null
    /**
     * Edge flags, so StartedStateChanged(false) and FinishedStateChanged(false) fire only on a
     * real transition; both are cleared by release.
     */
    private var hasStarted = false
    private var hasFinished = false

    private var mediaSource: MediaSource? = null

    /**
     * Ads response last loaded, kept so replay can rebuild the media source.
     */
    private var currentTag: String? = null
    private var progressDisposable: Disposable? = null
    /**
     * Last pair published by polling; -1 means none since the last track change or release.
     */
    private var lastProgressPosition: Long = -1L
    private var lastProgressDuration: Long = -1L

    override fun getDurationInMs(): Long {
        return player?.duration ?: -1L
    }

    override fun getPlayerView(): View? {
        return surfaceView
    }

    /**
     * ReplaySubject with no bound, so a late subscriber receives every event emitted since
     * construction, across init and release cycles.
     */
    override val playerEvents: Subject<PlayerEvents> =
        ReplaySubject.create()

    override fun init() {
        // Running init again releases the old player, which also clears mediaSource and
        // currentTag, so loadVideoFromTag must be called again afterwards.
        if (player != null) {
            release()
        }
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                MIN_BUFFER_MS,
                MAX_BUFFER_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
            )
            .createDefaultLoadControl()
        val player = SimpleExoPlayer.Builder(context)
                .setLoadControl(loadControl)
                .build()

        player.addListener(object : Player.EventListener {

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                BuzzLog.d(logTag, "onIsPlayingChanged($isPlaying)")
                playerEvents.onNext(PlayerEvents.Playing(isPlaying))
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                BuzzLog.d(logTag, "onLoadingChanged($isLoading)")
                playerEvents.onNext(PlayerEvents.Loading(isLoading))
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                // Error types not matched here publish no event.
                when (error.type) {
                    ExoPlaybackException.TYPE_SOURCE -> {
                        playerEvents.onNext(PlayerEvents.Error(PlayerError.SOURCE, error))
                    }
                    ExoPlaybackException.TYPE_RENDERER -> {
                        playerEvents.onNext(PlayerEvents.Error(PlayerError.RENDERER, error))
                    }
                    ExoPlaybackException.TYPE_UNEXPECTED -> {
                        playerEvents.onNext(PlayerEvents.Error(PlayerError.UNEXPECTED, error))
                    }
                    ExoPlaybackException.TYPE_REMOTE -> {
                        playerEvents.onNext(PlayerEvents.Error(PlayerError.REMOTE, error))
                    }
                    4 /* TYPE_OUT_OF_MEMORY of ExoPlayer 2.11; 2.14 reports it as TYPE_UNEXPECTED */ -> {
                        playerEvents.onNext(PlayerEvents.Error(PlayerError.OUT_OF_MEMORY, error))
                    }
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                BuzzLog.d(
                    "$logTag[${hashCode()}][${this@ExoVideoPlayer.player}]",
                    "onPlayerStateChanged(playWhenReady[$playWhenReady], playbackState[$playbackState])"
                )
                // Order matters to listeners. The first READY with playWhenReady true emits
                // PlayerReady, starts polling, clears any finished flag, then emits
                // StartedStateChanged(true). A later READY after a pause emits PlayerReady, then
                // Resumed.
                handlePlaybackState(playbackState)
                updateProgressPolling(playWhenReady, playbackState)
                handleFinishedState(playbackState)
                handlePlayStateChange(playWhenReady, playbackState)
            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
                BuzzLog.d(logTag, "onTracksChanged(trackGroup: $trackGroups)")
                BuzzLog.d(logTag, "onTracksChanged(trackSelections: $trackSelections)")
                BuzzLog.d(logTag, "onTracksChanged(lastPublishedProgressPosition: $lastProgressPosition)")
                BuzzLog.d(logTag, "onTracksChanged(lastPublishedProgressTotalDuration: $lastProgressDuration)")

                // Example: position 9700 and duration 10000 leave a gap of 300, which is under
                // 500, so ProgressChanged(10000, 10000) is emitted. Position 9400 leaves 600, so
                // nothing is emitted.
                if (
                    lastProgressPosition > 0
                    && lastProgressDuration > 0
                    && lastProgressPosition < lastProgressDuration
                    && (lastProgressDuration - lastProgressPosition) < FINAL_PROGRESS_THRESHOLD_MS
                ) {
                    playerEvents.onNext(
                        PlayerEvents.ProgressChanged(
                            lastProgressDuration,
                            lastProgressDuration
                        )
                    )
                }
                // Cleared so a stale pair cannot trigger the final event again on the next track
                // change.
                lastProgressPosition = -1
                lastProgressDuration = -1
            }
        })

        player.addVideoListener(object : VideoListener {
            override fun onRenderedFirstFrame() {
                BuzzLog.d(logTag, "onRenderedFirstFrame()")
                playerEvents.onNext(PlayerEvents.RenderedFirstFrame)
            }

        })

        this.player = player
    }

    override fun finish() {
        // Marks the video finished without the player reaching STATE_ENDED, so hasFinished is set
        // and FinishedStateChanged(true) is emitted.
        pause()
        handleFinishedState(Player.STATE_ENDED)
    }

    override fun loadVideoFromTag(tag: String) {
        // Only builds the source, replacing and releasing any previous ads loader; nothing plays
        // until play or prepareIfNotLoaded prepares it.
        mediaSource = createMediaSource2(tag)
        currentTag = tag
    }

    override fun loadVideoFromUrl(url: String) {
        TODO("not implemented")
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun play() {
        // Prepares only from idle, so play after a pause just resumes without re-preparing.
        prepareIfNotLoaded()
        player?.playWhenReady = true
    }

    override fun prepareIfNotLoaded() {
        // After stop or a fresh init the player is idle, so this prepares the stored source again;
        // with no source loaded it does nothing.
        if (player?.playbackState == Player.STATE_IDLE) {
            mediaSource?.let {
                player?.prepare(it)
            }
        }
    }

    override fun release() {
        // Polling is disposed first, then the ads loader is detached from the player before it is
        // released.
        progressDisposable?.dispose()
        progressDisposable = null

        player?.release()
        player = null

        imaAdsLoader?.setPlayer(null)
        imaAdsLoader?.release()
        imaAdsLoader = null
        surfaceView = null
        // Cleared so that after the next init the first READY again emits
        // StartedStateChanged(true).
        hasStarted = false
        hasFinished = false
        mediaSource = null
        currentTag = null
        lastProgressPosition = -1
        lastProgressDuration = -1
    }

    override fun replay(callbackNeeded: Boolean) {
        val tag = currentTag
        // Does nothing without both a player and a loaded tag.
        if (player != null && tag != null) {
            // The reset drops the player to idle, which emits StartedStateChanged(false) if it had
            // started and FinishedStateChanged(false) if it had finished.
            player?.stop(true)
            loadVideoFromTag(tag)
            // Non-null here, since loadVideoFromTag just assigned it; the player is prepared at
            // once rather than waiting for play.
            player?.prepare(mediaSource!!)
            player?.setPlayWhenReady(true)
            if (callbackNeeded) {
                playerEvents.onNext(PlayerEvents.Replayed)
            }
        }
    }

    override fun setVideoView(textureView: TextureView) {
        player?.setVideoTextureView(textureView)
    }

    override fun setVolume(volume: Float) {
        player?.volume = volume
    }

    override fun stop() {
        // Resets the player to idle, so the next play or prepareIfNotLoaded prepares mediaSource
        // again.
        player?.stop(true)
    }

    /**
     * BUFFERING and ENDED emit nothing here. READY with playWhenReady false emits Paused every
     * time, including after a prepare with no play.
     */
    private fun handlePlayStateChange(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {
                if (hasStarted) {
                    hasStarted = false
                    playerEvents.onNext(PlayerEvents.StartedStateChanged(false))
                }
            }
            Player.STATE_READY -> if (playWhenReady) {
                if (!hasStarted) {
                    hasStarted = true
                    playerEvents.onNext(PlayerEvents.StartedStateChanged(true))
                } else {
                    playerEvents.onNext(PlayerEvents.Resumed)
                }
            } else {
                playerEvents.onNext(PlayerEvents.Paused)
            }
        }
    }

    private fun handlePlaybackState(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            playerEvents.onNext(PlayerEvents.PlayerReady)
        }
    }

    /**
     * ENDED emits true on every report, not only on a transition; false is emitted only when
     * leaving a finished state.
     */
    private fun handleFinishedState(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            hasFinished = true
            playerEvents.onNext(PlayerEvents.FinishedStateChanged(true))
        } else if (hasFinished) {
            hasFinished = false
            playerEvents.onNext(PlayerEvents.FinishedStateChanged(false))
        }
    }

    /**
     * Starts a poll only when none is active, meaning null or disposed. Pausing or buffering
     * leaves the subscription running, and only ENDED disposes it.
     */
    private fun updateProgressPolling(playWhenReady: Boolean, playbackState: Int) {
        val shouldPoll = playbackState == Player.STATE_READY && playWhenReady
        val isFinalState = playbackState == Player.STATE_ENDED

        if (shouldPoll) {
            // True when the disposable is null or already disposed.
            if (progressDisposable?.isDisposed != false) {
                // Ticks are skipped until both position and duration are positive.
                // distinctUntilChanged drops unchanged pairs, so a paused player emits no
                // progress.
                progressDisposable = Observable.interval(
                    PROGRESS_TICK_INTERVAL_MS,
                    TimeUnit.MILLISECONDS
                )
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { (player?.currentPosition ?: -1L) > 0 }
                    .filter { (player?.duration ?: -1L) > 0 }
                    .map {
                        player?.currentPosition to player?.duration
                    }
                    .distinctUntilChanged()
                    .subscribe({
                        val currentPosition = it.first
                        val duration = it.second
                        if (currentPosition != null && duration != null) {
                            playerEvents.onNext(
                                PlayerEvents.ProgressChanged(
                                    currentPosition,
                                    duration
                                )
                            )

                            // Saved for the final-progress check in onTracksChanged.
                            lastProgressPosition = currentPosition
                            lastProgressDuration = duration
                        }
                    }, {
                        // An error ends the Rx stream, so polling stops and is only logged.
                        BuzzLog.e(logTag, it)
                    })
            }
        } else if (isFinalState) {
            progressDisposable?.dispose()
            progressDisposable = null
        }
    }

    private fun createMediaSource2(tag: String): MediaSource {
        // Each call builds a fresh bandwidth meter and data source factory for the placeholder
        // content.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val dataSourceFactory = DefaultDataSourceFactory(
            context, Util.getUserAgent(context, context.packageName), bandwidthMeter
        )

        // Only one ads loader is kept: the previous one is detached and released before a new one
        // is built from the ads response in tag.
        imaAdsLoader?.setPlayer(null)
        imaAdsLoader?.release()
        val adsLoader =
            com.google.android.exoplayer2.ext.ima.ImaAdsLoader.Builder(context)
                .buildForAdsResponse(tag)
        BuzzLog.d(logTag, "imaAdsLoader.build. player[$player]")
        // If init has not run yet, the loader is given a null player.
        adsLoader.setPlayer(player)
        imaAdsLoader = adsLoader

        // Placeholder content source; the actual playback comes from the ad response
        val dummy =
            Uri.fromFile(File("//android_asset/buzz-exoplayer-videos/buzz-vast-fadeout.mp4"))
        val mediaSource: MediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(dummy)
        // Ad media is loaded through the shared cache-backed factory from VideoCacheUtils, and tag
        // is passed to AdsMediaSource again.
        return AdsMediaSource(
            mediaSource,
            DataSpec(Uri.EMPTY),
            tag,
            ProgressiveMediaSource.Factory(VideoCacheUtils.makeCacheDataSourceFactory(context)),
            adsLoader,
            object : com.google.android.exoplayer2.ui.AdViewProvider {
                override fun getAdViewGroup(): ViewGroup {
                    // With no provider or no view group, a new detached FrameLayout is created on
                    // each call.
                    return adViewProvider?.getAdViewGroup() ?: FrameLayout(context)
                }

                override fun getAdOverlayInfos(): List<AdOverlayInfo> {
                    // Every overlay view is reported with PURPOSE_OTHER; a null provider or a null
                    // array yields an empty list.
                    return (adViewProvider?.getAdOverlayViews() ?: arrayOf()).map { AdOverlayInfo(it, AdOverlayInfo.PURPOSE_OTHER) }
                }
            }
        )
    }

}
