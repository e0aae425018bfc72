/*
 * Actions for user taps on the video screen, one object per control. Only the back and
 * call-to-action clicks carry an Android Context, so those two are data classes and the rest are
 * singletons.
 */
package com.zenvitec.buzzvideo.redux

import android.content.Context

sealed class ScreenAction : BuzzVideoAction {
    object ClickSurface : ScreenAction()
    object ClickPlayBtn : ScreenAction()
    object ClickPauseBtn : ScreenAction()
    object ClickReplayBtn : ScreenAction()
    data class ClickBackBtn(val context: Context) : ScreenAction()
    object ClickCloseBtn : ScreenAction()
    object ClickFullscreenBtn : ScreenAction()
    object ClickLandingBtn : ScreenAction()
    data class ClickCallToActionOnProgress(val context: Context) : ScreenAction()
    object ClickAdChoiceOnProgress : ScreenAction()
    object ClickRewardAlertBtn: ScreenAction()
}
