/*
 * Enumerates three autoplay modes: disabled, always enabled, or enabled on Wi-Fi.
 */
package com.zenvitec.buzzvideo.redux

enum class AutoPlayType {
    Disabled,
    EnabledAlways,
    EnabledOnWifi
}
