/*
 * Groups the video screen's sub-states with closed and visible flags; each sub-state defaults to a
 * new instance and each flag to false.
 */
package com.zenvitec.buzzvideo.redux

/**
 * Every property is a var, and copy() is shallow, so a copy shares these sub-state objects with
 * the original.
 */
data class BuzzVideoState(
    var videoState: VideoState = VideoState(),
    var thumbnailState: ThumbnailState = ThumbnailState(),
    var campaignState: CampaignState = CampaignState(),
    var rewardState: RewardState = RewardState(),
    var callToActionOnProgressState: CallToActionOnProgressState = CallToActionOnProgressState(),
    var fullscreenState: FullscreenState = FullscreenState(),
    var landingState: LandingState = LandingState(),
    var controllerState: ControllerState = ControllerState(),
    var descriptionState: DescriptionState = DescriptionState(),
    var configState: ConfigState = ConfigState(),
    var uiResourceState: UiResourceState = UiResourceState(),
    var errorState: ErrorState = ErrorState(),
    var closed: Boolean = false,
    var visible: Boolean = false
)
