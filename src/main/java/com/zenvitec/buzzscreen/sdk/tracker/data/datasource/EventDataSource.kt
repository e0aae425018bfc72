/*
 * Contract for sending one simple tracking event, where the returned Completable reports success
 * or failure.
 */
package com.zenvitec.buzzscreen.sdk.tracker.data.datasource

import com.zenvitec.buzzscreen.sdk.tracker.data.model.SendSimpleEventParams
import io.reactivex.Completable

interface EventDataSource {
  fun sendSimpleEvent(sendSimpleEventParams: SendSimpleEventParams): Completable
}
