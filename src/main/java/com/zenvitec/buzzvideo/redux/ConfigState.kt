/*
 * Holds the auto-play type, auto-play flag and shadow flag, each with a default.
 */
package com.zenvitec.buzzvideo.redux

data class ConfigState(
    var autoPlayType: AutoPlayType = AutoPlayType.Disabled,
    var autoPlayEnabled: Boolean = true,
    var shadowEnabled: Boolean = false,
)
