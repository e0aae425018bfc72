/*
 * Stores, reads and deletes events in the local Room database, limiting reads, counts and purges
 * to a cutoff one day before the moment each method is called. The cutoff is computed when the
 * method runs, not when the result is subscribed. Each DAO call is moved onto the RxJava io
 * scheduler, so callers get Single or Completable values that do no work until subscribed.
 */
package com.zenvitec.bi.data.repository.event.local

import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.repository.event.EventsDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class EventsLocalDataSource(private val dao: EventsDao
                            , private val eventFilter: EventFilter)
    : EventsDataSource {

    /**
     * Inserts only what eventFilter.filterOut returns, then, once the insert completes, emits the
     * events argument as given through SavedEventsCallable.
     */
    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> {
        return dao.insertEvent(eventFilter.filterOut(events))
                .subscribeOn(Schedulers.io())
                .toSingle(SavedEventsCallable(events))
    }

    override fun getEvents(): Single<List<EventData>> {
        val createdAt = System.currentTimeMillis() - 86400000L // one day
        return dao.getEvents(createdAt, MAX_EVENTS_COUNT)
                .subscribeOn(Schedulers.io())
    }

    override fun deleteEvents(events: Collection<EventData>): Completable {
        // Collects only ids, since the DAO deletes by an id list.
        val eventIds = ArrayList<Int>(events.size)
        for (event in events) {
            eventIds.add(event.id)
        }
        return dao.deleteEvents(eventIds)
                .subscribeOn(Schedulers.io())
    }

    override fun deleteStaleEvents(): Completable {
        // Deletes rows strictly older than the cutoff, while getEvents and getEventsCount only see
        // rows strictly newer than it, so a row created exactly at the cutoff is neither read nor
        // deleted.
        val oldestTime = System.currentTimeMillis() - 86400000L // one day
        return dao.deleteEventsTo(oldestTime)
                .subscribeOn(Schedulers.io())
    }

    override fun getEventsCount(): Single<Int> {
        val createdAt = System.currentTimeMillis() - 86400000L // one day
        return dao.getEventsCount(createdAt)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Equals the LIMIT passed to getEvents, so a page of exactly 900 rows means more rows may
     * remain.
     */
    override fun getEventQueryLimit(): Int {
        return MAX_EVENTS_COUNT
    }

    private class SavedEventsCallable internal constructor(
            private val events: Collection<EventData>) : Callable<Collection<EventData>> {

        override fun call(): Collection<EventData> {
            return events
        }
    }

    companion object {
        const val TAG = "EventsLocalDataSource"
        const val MAX_EVENTS_COUNT = 900
    }
}
