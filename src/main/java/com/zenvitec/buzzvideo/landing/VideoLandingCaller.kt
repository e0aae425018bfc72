/*
 * Callbacks a caller implements to follow a landing through its request, start and finish.
 */
package com.zenvitec.buzzvideo.landing

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer

interface VideoLandingCaller<T : BuzzVideoAppStateContainer> {
    fun onLandingRequested()
    fun onLandingStart()
    fun onLandingFinish()
}
