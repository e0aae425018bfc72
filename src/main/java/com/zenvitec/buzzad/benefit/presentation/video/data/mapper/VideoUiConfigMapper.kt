/*
 * Builds the player's VideoUiConfig from the SDK's VideoUIConfig. The result starts from default
 * values, and only the icons the caller actually set replace them.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.mapper

import com.zenvitec.buzzad.benefit.presentation.video.VideoUIConfig
import com.zenvitec.buzzvideo.model.VideoUiConfig

internal object VideoUiConfigMapper {

    /**
     * A null config gives a plain default VideoUiConfig with no overrides.
     */
    fun transform(videoUIConfig: VideoUIConfig?): VideoUiConfig {
        if (videoUIConfig == null) {
            return VideoUiConfig()
        }

        // -1 means "not set" for every icon field. For example, if only playButtonIcon holds a
        // resource id, only playBtnResId changes and the other buttons keep their defaults.
        return VideoUiConfig().apply {
            if (videoUIConfig.fullscreenIcon != -1) {
                fullscreenBtnResId = videoUIConfig.fullscreenIcon
            }

            if (videoUIConfig.soundIconSelector != -1) {
                soundVolumeSelectorResId = videoUIConfig.soundIconSelector
            }

            if (videoUIConfig.playButtonIcon != -1) {
                playBtnResId = videoUIConfig.playButtonIcon
            }

            if (videoUIConfig.pauseButtonIcon != -1) {
                pauseBtnResId = videoUIConfig.pauseButtonIcon
            }

            if (videoUIConfig.goToButtonIcon != -1) {
                moreBtnResId = videoUIConfig.goToButtonIcon
            }

            if (videoUIConfig.replayButtonIcon != -1) {
                replayBtnResId = videoUIConfig.replayButtonIcon
            }
        }
    }
}
