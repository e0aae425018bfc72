/*
 * Middleware that fires tracking beacon requests as side effects of two actions. Click beacons are
 * sent when click tracking is requested, and landing beacons are sent when the user lands in the
 * browser. Requests are fire-and-forget: success is ignored and errors are only logged. Each
 * action is then passed on to next.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.TrackerAction
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

class TrackerMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val requestEventUrlsUsecase: RequestEventUrlsUsecase
) : Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is TrackerAction.TrackClickBeacons -> {
                val clickBeacons = store.state.buzzVideoState().campaignState.clickBeacons
                BuzzLog.d(TAG, "TrackClickBeacons. clickBeacons : $clickBeacons")
                requestEventUrlsUsecase.requestEventUrls(clickBeacons)
                    .subscribe(ClickBeaconsSuccessAction, ClickBeaconsErrorLogger)
            }
            is LandingAction.LandingToBrowser -> {
                // Copied into a new list so that appending the final landing beacon leaves the
                // state's tracking list unchanged.
                val landingUrls = ArrayList(
                    store.state.buzzVideoState().campaignState.vastClickTrackings
                )
                val videoItem = store.state.buzzVideoState().campaignState.videoItem
                // The final landing beacon is added after the VAST click trackings, and only when
                // a video item is loaded.
                videoItem?.let {
                    landingUrls.add(it.finalLandingBeacon)
                }

                BuzzLog.d(TAG, "LandingToBrowser. landingUrls : $landingUrls")
                requestEventUrlsUsecase.requestEventUrls(landingUrls)
                    .subscribe(LandingBeaconsSuccessAction, LandingBeaconsErrorLogger)
            }
        }

        next.dispatch(action)
    }

    companion object {
        const val TAG = "TrackerMiddleware"
    }
}
