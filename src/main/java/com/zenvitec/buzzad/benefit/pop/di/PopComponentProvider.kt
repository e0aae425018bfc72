/*
 * Stand-in for the optional Pop module (a floating point bubble) of the reward SDK, which is not
 * part of this source tree. It lives here rather than in stubs/ because it is built from this
 * part's own classes. No Pop is shown: BuzzAdPop does nothing and no control service runs.
 */
package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.PopConfig

interface PopComponentProvider {
    fun getPopComponent(context: Context, unitId: String): PopComponent
    fun getPopComponent(context: Context, popConfig: PopConfig): PopComponent
}
