/*
 * UI resource slice of state, which defaults to a newly built VideoUiConfig.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoUiConfig

data class UiResourceState(
    var videoUiConfig: VideoUiConfig = VideoUiConfig(),
)
