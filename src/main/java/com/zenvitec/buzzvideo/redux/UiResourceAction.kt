/*
 * Holds the sole UI resource action, which carries a VideoUiConfig.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoUiConfig

sealed class UiResourceAction : BuzzVideoAction {
    data class SetVideoUiConfig(val videoUiConfig: VideoUiConfig) : UiResourceAction()
}
