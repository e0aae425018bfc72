/*
 * Tracking actions; the only one asks to track click beacons.
 */
package com.zenvitec.buzzvideo.redux

sealed class TrackerAction: BuzzVideoAction {
    object TrackClickBeacons: TrackerAction()
}
