/*
 * Config actions, each a BuzzVideoAction carrying one new auto-play type, auto-play flag or shadow
 * flag value.
 */
package com.zenvitec.buzzvideo.redux

sealed class ConfigAction : BuzzVideoAction {
    data class SetAutoPlayType(val autoPlayType: AutoPlayType) : ConfigAction()
    data class SetAutoPlayEnabled(val autoPlayEnabled: Boolean) : ConfigAction()
    data class SetShadowEnabled(val shadowEnabled: Boolean) : ConfigAction()
}
