/*
 * Maps each dispatched Action to a new BuzzVideoState, which is the slice that BuzzVideoAppReducer
 * hands over from the app state. invoke logs the action and passes it to reduceState, which
 * dispatches on the action's type. The types cover player, config, campaign, reward,
 * call-to-action, fullscreen, landing, controller, description, screen, error, UI-resource and
 * visibility actions. Each handled branch builds a new state with data-class copy and changes only
 * the fields the action carries. Unhandled actions return the input unchanged. A video item update
 * also derives the overlay display type from the template type already stored in the campaign
 * slice.
 */
package com.zenvitec.buzzvideo.reducers

import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CallToActionOnProgressAction
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.ConfigAction
import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.DescriptionAction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.FullscreenAction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Reducer
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.StateAction
import com.zenvitec.buzzvideo.redux.TemplateType
import com.zenvitec.buzzvideo.redux.UiResourceAction
import com.zenvitec.buzzvideo.redux.UpdateVisibilityAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.redux.VideoState
import com.zenvitec.lib.BuzzLog

/**
 * TAG is a constructor parameter with a default, so callers may give each instance its own log
 * tag; as a val it is also publicly readable.
 */
class VideoReducer(val TAG: String = "VideoReducer") : Reducer<BuzzVideoState> {
    override fun invoke(action: Action, state: BuzzVideoState): BuzzVideoState {
        // Every action is logged before reduction, including ones no branch handles, so the log
        // also shows actions that leave the state unchanged.
        BuzzLog.d(TAG, "action is invoked. action[$action]")
        return reduceState(action, state)
    }

    /**
     * Every matched branch returns directly, so each action changes at most one slice of the
     * state, plus the top-level flags visible and closed.
     */
    private fun reduceState(action: Action, state: BuzzVideoState): BuzzVideoState {
        // The when is used as a statement rather than an expression, so it need not cover every
        // Action. Anything unmatched falls through to the final return, and so does the
        // reward-postback clear when its check fails. Init and Release both rebuild videoState
        // from VideoState defaults and carry over only the volume, so a volume set earlier
        // survives the reset.
        when (action) {
            is StateAction.UpdateBuzzVideoState -> {
                // Replaces the whole state with a copy of the one the action carries and ignores
                // the current state, including visible and closed.
                return action.state.copy()
            }

            is PlayerEvents.PlayerReady ->
                return state.copy(videoState = state.videoState.copy(isPlayerReady = true))

            is PlayerEvents.StartedStateChanged ->
                return state.copy(videoState = state.videoState.copy(isStarted = action.isStarted))

            is PlayerEvents.FinishedStateChanged ->
                return state.copy(videoState = state.videoState.copy(isFinished = action.isFinished))

            is PlayerEvents.Playing ->
                return state.copy(videoState = state.videoState.copy(isPlaying = action.isPlaying))

            is PlayerEvents.Loading ->
                return state.copy(videoState = state.videoState.copy(isLoading = action.isLoading))

            is VideoAction.SetVolume ->
                return state.copy(videoState = state.videoState.copy(volume = action.volume))

            is PlayerEvents.ProgressChanged ->
                return state.copy(
                    videoState = state.videoState.copy(
                        currentPosition = action.currentPosition,
                        totalDuration = action.totalDuration
                    )
                )

            is VideoAction.Init ->
                return state.copy(videoState = VideoState(volume = state.videoState.volume))

            is VideoAction.Release ->
                return state.copy(videoState = VideoState(volume = state.videoState.volume))

            is ConfigAction.SetAutoPlayType ->
                return state.copy(
                    configState = state.configState.copy(autoPlayType = action.autoPlayType)
                )

            is ConfigAction.SetAutoPlayEnabled ->
                return state.copy(
                    configState = state.configState.copy(autoPlayEnabled = action.autoPlayEnabled)
                )

            is ConfigAction.SetShadowEnabled ->
                return state.copy(
                    configState = state.configState.copy(shadowEnabled = action.shadowEnabled)
                )

            is CampaignAction.SetId ->
                return state.copy(campaignState = state.campaignState.copy(id = action.id))

            is CampaignAction.SetIsParticipated ->
                return state.copy(campaignState = state.campaignState.copy(isParticipated = action.isParticipated))

            is CampaignAction.SetClickBeacons ->
                return state.copy(campaignState = state.campaignState.copy(clickBeacons = action.clickBeacons))

            is CampaignAction.SetExtra ->
                return state.copy(campaignState = state.campaignState.copy(extra = action.extra))

            is CampaignAction.SetPayload ->
                return state.copy(campaignState = state.campaignState.copy(payload = action.payload))

            is CampaignAction.UpdateVideoItem ->
                return state.copy(
                    campaignState = state.campaignState.copy(
                        videoItem = action.videoItem,
                        overlayDisplayType = toOverlayDisplayType(
                            state.campaignState.templateType,
                            action.videoItem.showLandingPageOnOverlay,
                        ),
                    )
                )

            is RewardEvents.RewardProgressLeftTimeChanged ->
                return state.copy(
                    rewardState = state.rewardState.copy(
                        leftTimeForReward = action.leftTime
                    )
                )

            is RewardEvents.RequestedRewardOnProgress ->
                return state.copy(
                    rewardState = state.rewardState.copy(requestedRewardOnProgress = true)
                )

            is CallToActionOnProgressAction.SetCallToActionData ->
                return state.copy(
                    callToActionOnProgressState = state.callToActionOnProgressState.copy(
                        iconUrl = action.iconUrl,
                        title = action.title,
                        description = action.description,
                        callToActionText = action.callToActionText
                    )
                )

            is CallToActionOnProgressAction.SetCallToActionOnProgressVisibility ->
                return state.copy(
                    callToActionOnProgressState = state.callToActionOnProgressState.copy(callToActionOnProgressShown = action.isShown)
                )

            is FullscreenAction.Expand ->
                return state.copy(fullscreenState = state.fullscreenState.copy(true))

            is FullscreenAction.Collapse ->
                return state.copy(fullscreenState = state.fullscreenState.copy(false))

            is LandingAction.VideoOverlayCreated ->
                return state.copy(landingState = state.landingState.copy(isLandedToVideoOverlay = true))

            is LandingAction.VideoOverlayDestroyed ->
                return state.copy(landingState = state.landingState.copy(isLandedToVideoOverlay = false))

            is ControllerAction.SetControllerVisibility ->
                return state.copy(
                    controllerState = state.controllerState.copy(
                        controllerShown = action.shown
                    )
                )

            is DescriptionAction.SetDescriptionText ->
                return state.copy(descriptionState = state.descriptionState.copy(action.text))

            is ScreenAction.ClickCloseBtn ->
                return state.copy(closed = true)

            is ErrorEvents.Error ->
                return state.copy(errorState = state.errorState.copy(action.videoError))

            is ErrorEvents.ClearRewardPostbackErrorStatus -> {
                // Clears only reward-postback errors. If currentError is some other VideoError,
                // this branch returns nothing and the method returns the state unchanged at the
                // end, so an unrelated error stays in place.
                if (VideoError.isRewardPostbackError(state.errorState.currentError)) {
                    // Null is passed by position as the first constructor parameter of the error
                    // slice; the rest of errorState is kept.
                    return state.copy(errorState = state.errorState.copy(null))
                }
            }

            is UiResourceAction.SetVideoUiConfig -> {
                // The config is passed positionally as the first parameter of the UI-resource
                // slice's copy, so the other fields of that slice are kept.
                return state.copy(
                    uiResourceState = state.uiResourceState.copy(action.videoUiConfig)
                )
            }
            is UpdateVisibilityAction -> {
                // Matched on the UpdateVisibilityAction type itself, not a nested subtype; only
                // the top-level visible flag changes and every slice is kept.
                return state.copy(
                    visible = action.visible
                )
            }
        }

        // Reached for unmatched actions and for an error clear whose current error is not a
        // reward-postback error; the same instance is returned, not a copy.
        return state
    }

    /**
     * Takes templateType from the campaign state already stored, not from the new video item, so
     * the result depends on what was set before UpdateVideoItem is dispatched. As a when
     * expression it must cover every TemplateType, so adding a template type fails to compile
     * until it gets a branch here.
     */
    private fun toOverlayDisplayType(templateType: TemplateType, showLandingPageOnOverlay: Boolean) =
        when (templateType) {
            // For example, Landscape with showLandingPageOnOverlay true gives LandscapeInPortrait,
            // and with false gives LandscapeFullscreen.
            TemplateType.Landscape -> if (showLandingPageOnOverlay) OverlayDisplayType.LandscapeInPortrait else OverlayDisplayType.LandscapeFullscreen
            // Vertical ignores the flag: both true and false give PortraitFullscreen.
            TemplateType.Vertical -> OverlayDisplayType.PortraitFullscreen
        }
}
