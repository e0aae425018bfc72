/*
 * Shared contract for the local store and the remote sender. The repository passes the collection
 * returned by saveEvents straight to deleteEvents, and divides the count by the query limit to
 * plan its batch reads.
 */
package com.zenvitec.bi.data.repository.event

import com.zenvitec.bi.data.model.EventData
import io.reactivex.Completable
import io.reactivex.Single

internal interface EventsDataSource {
    fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>>

    fun deleteEvents(events: Collection<EventData>): Completable

    fun deleteStaleEvents(): Completable

    fun getEvents(): Single<List<EventData>>

    fun getEventsCount(): Single<Int>

    fun getEventQueryLimit(): Int

    interface OnEventsSavedListener {
        fun onEventsSaved(events: Collection<EventData>)

        fun onFailure(throwable: Throwable)
    }
}
