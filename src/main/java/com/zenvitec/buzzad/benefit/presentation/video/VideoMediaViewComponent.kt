/*
 * Wraps a BuzzVideoView in a LinearLayout so that a VAST video creative can act as a media view.
 * Player events go to videoEventListener, and reward events go to whichever RewardEventListener is
 * current. The init block builds the first player state from the creative, the UI config and a
 * fresh VideoStatus. Later, updateNativeCampaign and updateCreative push campaign data and that
 * campaign's VideoStatus into the same player. Mute and finished flags live in a VideoStatus
 * stored as an extra on the NativeCampaign, so later lookups on that campaign find them again.
 * While attached to a window, the component is registered with VideoPlayManager, which its start
 * and resume callbacks use to pause other controllers.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import android.content.Context
import android.widget.LinearLayout
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo
import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.click.ContinueListener
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.VisibilityTracker
import com.zenvitec.buzzad.benefit.presentation.media.MediaViewComponent
import com.zenvitec.buzzad.benefit.presentation.media.MediaViewComponent.AspectRatioType
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.benefit.presentation.video.custom.CustomOverlayComponent
import com.zenvitec.buzzad.benefit.presentation.video.custom.VideoPlayerOverlayView
import com.zenvitec.buzzad.benefit.presentation.video.data.BenefitVideoAuthManager
import com.zenvitec.buzzad.benefit.presentation.video.data.mapper.VideoErrorMapper
import com.zenvitec.buzzad.benefit.presentation.video.data.mapper.VideoUiConfigMapper
import com.zenvitec.buzzad.benefit.presentation.video.usecase.LandingBrowserUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestClickBeaconUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.BuzzVideoView
import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.VideoEventListener as BuzzVideoViewEventListener
import com.zenvitec.buzzvideo.VideoRewardEventListener
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState

/**
 * Media view component that plays a VAST video creative.
 */
class VideoMediaViewComponent(
    context: Context,
    var creativeVideo: CreativeVastVideo,
    val videoUIConfig: VideoUIConfig?,
    val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    val requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
    val requestClickBeaconUsecase: RequestClickBeaconUsecase,
    val landingUsecase: LandingBrowserUsecase,
    val videoEventListener: VideoEventListener,
    val customVideoPlayerOverlayView: VideoPlayerOverlayView?,
    val videoClickChecker: VideoClickChecker,
    val authManager: AuthManager
) : LinearLayout(context),
    MediaViewComponent,
    VideoPlayManager.VideoController {
    companion object {
        const val TAG = "VideoMediaViewComponent"
    }

    /**
     * Adapts the AuthManager into the VideoAuthManager type that BuzzVideoView takes.
     */
    private val videoAuthManager: VideoAuthManager = BenefitVideoAuthManager(authManager)

    /**
     * Set only by updateNativeCampaign, and only with a non-null value; until then
     * obtainVideoStatus returns a fresh VideoStatus that is not saved anywhere.
     */
    private var nativeCampaign: NativeCampaign? = null
    private var campaignInteractor: CampaignInteractor? = null
    private var rewardEventListener: RewardEventListener? = null

    // 이 위젯의 종횡비 (높이 / 너비). 1:1 이면 1.0, 16:9 이면 0.5625 가 된다.
    private var aspectRatio: Double = 0.5225
    /**
     * onMeasure uses this to pick which dimension is derived from the other; unlike
     * setAspectRatio, setting it does not call requestLayout.
     */
    private var aspectRatioType: AspectRatioType = AspectRatioType.WIDTH_FIXED

    /**
     * Created during construction with the scale the view has at that time; setScaleValue updates
     * it later.
     */
    private val visibilityTracker: VisibilityTracker = createVisibilityTracker()
    internal val videoView: BuzzVideoView

    /**
     * One-shot flags: onVideoStarted and onVideoEnded reach videoEventListener at most once per
     * component, even across replays or updateCreative, because nothing resets them.
     */
    private var pendingStartEvent: Boolean = true
    private var pendingEndEvent: Boolean = true

    private val buzzVideoViewEventListener = object : BuzzVideoViewEventListener {

        override fun onVolumeChanged(volume: Float) {
            // Any nonzero volume counts as unmuted; updateNativeCampaign later turns this flag
            // back into an initVolume of 0.0 or 1.0.
            obtainVideoStatus(nativeCampaign).isMuted = (volume == 0.0f)
        }

        override fun onStarted() {
            if (pendingStartEvent) {
                pendingStartEvent = false
                videoEventListener.onVideoStarted()
            }

            // Cleared on every start, so a replayed video is not restored as finished by a later
            // updateNativeCampaign.
            obtainVideoStatus(nativeCampaign).isFinished = false
            // Records this component as the last one played and asks VideoPlayManager to pause the
            // other controllers.
            VideoPlayManager.instance.updateLastPlayController(this@VideoMediaViewComponent)
            VideoPlayManager.instance.pauseOthers(this@VideoMediaViewComponent)
        }

        override fun onResume() {
            videoEventListener.onResume()
            // Repeats the same bookkeeping as onStarted but sends no start event.
            VideoPlayManager.instance.updateLastPlayController(this@VideoMediaViewComponent)
            VideoPlayManager.instance.pauseOthers(this@VideoMediaViewComponent)
        }

        override fun onPause() {
            videoEventListener.onPause()
        }

        override fun onFinished() {
            if (pendingEndEvent) {
                pendingEndEvent = false
                videoEventListener.onVideoEnded()
            }

            // Saved on the campaign's VideoStatus, so updateNativeCampaign can pass isFinished
            // back to the player.
            obtainVideoStatus(nativeCampaign).isFinished = true
        }

        override fun onLanding() {
            videoEventListener.onLanding()
        }

        override fun onReplay() {
            videoEventListener.onReplay()
        }

        override fun onError(videoError: VideoError) {
            if (videoError is VideoError.OutOfMemory) {
                // An out-of-memory error is also recorded on the core version context before being
                // reported.
                BuzzAdBenefitBase.getInstance().core.versionContext.markThisVersionOomOccurred()
            }
            val videoErrorStatus: VideoErrorStatus = VideoErrorMapper.transform(videoError)
            // Only the two network statuses get their own message; every other status falls back
            // to the unknown-error string, while the status itself is passed on unchanged.
            val errorMessage: String = when (videoErrorStatus) {
                VideoErrorStatus.PLAY_ERROR_NETWORK_RECOVERABLE -> context.getString(
                    R.string.bz_video_play_error_network_recoverable
                )

                VideoErrorStatus.PLAY_ERROR_NETWORK_UNRECOVERABLE -> context.getString(
                    R.string.bz_video_play_error_network_unrecoverable
                )

                else -> context.getString(R.string.bz_video_play_error_unknown)
            }
            videoEventListener.onError(videoErrorStatus, errorMessage)
        }
    }

    init {
        // This VideoStatus is not linked to any campaign; the campaign's stored status applies
        // only once updateNativeCampaign runs.
        val videoState = buildVideoState(creativeVideo, videoUIConfig, VideoStatus())

        // Property initializers and init run in textual order, so buzzVideoViewEventListener
        // already exists when it is assigned below.
        videoView =
            BuzzVideoView(
                context = context,
                initialBuzzVideoAppState = videoState,
                requestRewardPostbackUsecase = requestRewardPostbackUsecase,
                requestClickAndFetchVideoItemUsecase = requestClickAndFetchVideoItemUsecase,
                requestEventUrlsUsecase = requestClickBeaconUsecase,
                landingBrowserUsecase = landingUsecase,
                customOverlayProvider = buildCustomOverlayProvider(customVideoPlayerOverlayView),
                videoClickChecker = videoClickChecker,
                videoAuthManager = videoAuthManager
            )
        videoView.videoEventListener = buzzVideoViewEventListener
        // Reads rewardEventListener at call time, so a listener replaced through
        // updateRewardEventListener takes effect without rebuilding the player; with no listener
        // set, each callback does nothing and returns Unit.
        videoView.videoRewardEventListener = object : VideoRewardEventListener {
            override fun onRequested() = rewardEventListener?.onRequested() ?: Unit

            override fun onSuccess() = rewardEventListener?.onSuccess() ?: Unit

            // The raw throwable is wrapped in RewardError and turned into a RewardResult before it
            // reaches the listener.
            override fun onFailure(throwable: Throwable) = rewardEventListener?.onFailure(
                RewardResult.getNativeAdRewardResultFromException(RewardError(throwable))
            ) ?: Unit
        }
        // The player fills this layout, whose own size onMeasure controls.
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun updateCreative(creative: CreativeVastVideo) {
        // Compared with ==, so an equal creative skips the reset and playback continues as it is.
        if (creativeVideo == creative) {
            return
        }
        // The campaign's mute and finished flags are read before the swap and carried into the
        // rebuilt state, so the reset keeps them.
        val userVideoStatus = obtainVideoStatus(nativeCampaign)
        creativeVideo = creative
        val videoState = buildVideoState(creativeVideo, videoUIConfig, userVideoStatus)
        // Only the buzzVideoState part of the built app state is applied to the existing player.
        videoView.resetByState(videoState.buzzVideoState)
    }

    fun updateVideoUiConfig(videoUIConfig: VideoUIConfig) {
        videoView.updateVideoUiConfig(VideoUiConfigMapper.transform(videoUIConfig))
    }

    override fun pause() {
        videoView.pauseVideoIfNotLanded()
    }

    override fun isFinished(): Boolean = videoView.isVideoFinished()

    override fun play(): Boolean = videoView.autoPlayVideoIfNotLanded()

    override fun isPlaying(): Boolean = videoView.isVideoPlaying()

    /**
     * Both of these are no-ops; what plays comes only from creativeVideo.
     */
    override fun setCreativeType(creativeType: Creative.Type) {}

    override fun loadMediaImage(imageUrl: String?) {}

    override fun setAspectRatio(aspectRatio: Double) {
        this.aspectRatio = aspectRatio
        // The new ratio only changes the size on the next measure pass, which requestLayout
        // schedules.
        requestLayout()
    }

    override fun setAspectRatioType(aspectRatioType: MediaViewComponent.AspectRatioType) {
        this.aspectRatioType = aspectRatioType
    }

    override fun setAutoPlayEnabled(enabled: Boolean) {
        videoView.updateAutoPlayEnabled(enabled)
    }

    fun setScaleValue(scaleX: Float, scaleY: Float) {
        visibilityTracker.updateScale(scaleX, scaleY)
    }

    override fun update() {
        // Re-sends the stored campaign; before one has been set, the call does nothing.
        updateNativeCampaign(nativeCampaign)
    }

    override fun updateCampaignInteractor(campaignInteractor: CampaignInteractor?) {
        this.campaignInteractor = campaignInteractor
    }

    override fun updateNativeCampaign(nativeCampaign: NativeCampaign?) {
        // A null campaign is ignored entirely, leaving the previous campaign and player state in
        // place.
        nativeCampaign?.let { campaign ->
            this.nativeCampaign = campaign

            val isNativeAdPresented = campaign is NativeAd

            // Only a NativeAd supplies ad extra and payload; any other NativeCampaign sends an
            // empty map and an empty payload, and a null payload also becomes an empty string.
            val extra: Map<String, String> =
                if (isNativeAdPresented) (campaign as NativeAd).ad.extra else emptyMap()
            val payload = (if (isNativeAdPresented) (campaign as NativeAd).ad.payload else null) ?: ""

            // Finds the VideoStatus stored on this campaign, or creates one and stores it there.
            val userVideoStatus = obtainVideoStatus(campaign)

            videoView.updateCampaign(
                campaignId = campaign.id,
                isParticipated = campaign.isParticipated,
                clickBeacons = campaign.clickBeacons,
                extra = extra,
                payload = payload,
                initVolume = if (userVideoStatus.isMuted) 0.0f else 1.0f,
                isFinished = userVideoStatus.isFinished
            )
        }
    }

    override fun updateRewardEventListener(rewardEventListener: RewardEventListener?) {
        this.rewardEventListener = rewardEventListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration lasts only while attached, so VideoPlayManager sees this controller only
        // during that time.
        VideoPlayManager.instance.registerController(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VideoPlayManager.instance.unregisterController(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A ratio of zero or less leaves the parent's specs untouched.
        if (aspectRatio > 0) {
            var width = MeasureSpec.getSize(widthMeasureSpec)
            var height = MeasureSpec.getSize(heightMeasureSpec)
            when (aspectRatioType) {
                // Example: a width of 1080 with an aspectRatio of 0.5625 gives a height of 607,
                // since 607.5 is truncated.
                AspectRatioType.WIDTH_FIXED -> height = (width * aspectRatio).toInt()
                // With HEIGHT_FIXED the height is divided by the ratio, so a ratio of 0.5625 gives
                // width = height / 0.5625.
                AspectRatioType.HEIGHT_FIXED -> width = (height / aspectRatio).toInt()
                else -> {}
            }
            // Both sizes are forced to EXACTLY, so for other ratio types the parent's sizes are
            // taken as exact, whatever their original mode.
            val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthSpec, heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * The reward listener hears about the click first; landing to fullscreen follows only when
     * landingRequired is true.
     */
    fun click(landingRequired: Boolean) {
        rewardEventListener?.onClicked()
        if (!landingRequired) {
            return
        }
        videoView.landingToFullscreenVideo()
    }

    fun onClicked(landingRequired: Boolean) {
        // The click goes through campaignInteractor, and click runs only if it calls onContinue;
        // with no interactor set, nothing happens, not even onClicked.
        campaignInteractor?.click(nativeCampaign, object : ContinueListener {
            override fun onContinue() {
                click(landingRequired)
            }
        })
    }

    private fun buildCustomOverlayProvider(
        customVideoPlayerOverlayView: VideoPlayerOverlayView?
    ): CustomOverlayProvider<BuzzVideoAppState>? =
        customVideoPlayerOverlayView?.let {
            // Without an overlay view, no custom overlay provider is passed to the player.
            CustomOverlayComponent.BenefitCustomOverlayProvider(it)
        }

    private fun buildVideoState(
        creativeVideo: CreativeVastVideo,
        videoUIConfig: VideoUIConfig?,
        videoStatus: VideoStatus
    ): BuzzVideoAppState {
        // This is null when userPreferences is null, and it is passed to StateBuilder as it is.
        val networkConfig = BuzzAdBenefitBase.getInstance().core.userPreferences?.autoplayType
        return StateBuilder.buildFromVastCreative(creativeVideo, videoUIConfig, videoStatus, networkConfig)
    }

    private fun obtainVideoStatus(nativeCampaign: NativeCampaign?): VideoStatus {
        // The status is stored under a fixed extra key, so later lookups on the same campaign find
        // it; the cast throws if another type is stored under that key.
        return if (nativeCampaign != null && nativeCampaign.hasExtra("EXTRA_KEY_VIDEO_STATUS")) {
            nativeCampaign.getExtra("EXTRA_KEY_VIDEO_STATUS") as VideoStatus
        } else {
            VideoStatus().also {
                // With a null campaign, the new status is returned but never saved, so changes
                // made to it are lost.
                nativeCampaign?.setExtra("EXTRA_KEY_VIDEO_STATUS", it)
            }
        }
    }

    private fun createVisibilityTracker(): VisibilityTracker =
        VisibilityTracker(this, 0.5f, scaleX, scaleY)
            .apply {
                // The listener is given the tracker itself so that it can read isVisible.
                addOnVisibilityChangeListener(VideoVisibilityListener(this, this@VideoMediaViewComponent))
            }
}
