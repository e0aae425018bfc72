/*
 * Decides whether a video may start playing on its own. isAutoPlayAvailable first checks the cheap
 * per-video flags and reads Wi-Fi and screen state through Utils only once all of them pass.
 */
package com.zenvitec.buzzvideo.util

import android.content.Context

import com.zenvitec.buzzvideo.redux.AutoPlayType

import javax.inject.Inject

class AutoPlayChecker @Inject constructor() {

    private fun isAutoPlayAllowed(autoPlayType: AutoPlayType, isWifi: Boolean, isScreenOn: Boolean): Boolean {
        if (!isScreenOn) {
            return false
        }
        // A screen that is off has already returned false. EnabledOnWifi follows isWifi, and any
        // other AutoPlayType disallows.
        when (autoPlayType) {
            AutoPlayType.EnabledAlways -> return true
            AutoPlayType.EnabledOnWifi -> return isWifi
            else -> return false
        }
    }

    fun isAutoPlayAvailable(context: Context, autoPlayEnabled: Boolean, autoPlayType: AutoPlayType, participated: Boolean, videoFinished: Boolean, visible: Boolean): Boolean {
        if (autoPlayEnabled && !participated && !videoFinished && visible) {
            return isAutoPlayAllowed(autoPlayType, Utils.isWifi(context), Utils.isScreenOn(context))
        }
        return false
    }
}
