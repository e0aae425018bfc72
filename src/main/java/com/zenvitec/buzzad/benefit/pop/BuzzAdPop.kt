/*
 * Stand-in for the optional Pop module (a floating point bubble) of the reward SDK, which is not
 * part of this source tree. It lives here rather than in stubs/ because it is built from this
 * part's own classes. No Pop is shown: BuzzAdPop does nothing and no control service runs.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context

class BuzzAdPop(context: Context, unitId: String) {
    companion object {
        @JvmStatic
        fun isPopControlServiceRunning(context: Context): Boolean = false
    }
}
