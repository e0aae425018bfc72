package com.zenvitec.buzzad.benefit.presentation.common

import android.os.Build

/**
 * What this device can show.
 */
class CompatibilityChecker {
    /**
     * The video player needs Android 5.0 or later.
     */
    val isVideoAvailable: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
