/*
 * Room queries over the events table, returning RxJava types that run their SQL only when
 * subscribed.
 */
package com.zenvitec.bi.data.repository.event.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenvitec.bi.data.model.EventData
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface EventsDao {
    /**
     * A row whose key conflicts with an existing row is skipped and the stored row is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertEvent(eventData: Collection<EventData>): Completable

    @Query("DELETE FROM events WHERE id IN (:ids)")
    fun deleteEvents(ids: List<Int>): Completable

    @Query("DELETE FROM events WHERE created_at < :upperBound")
    fun deleteEventsTo(upperBound: Long): Completable

    /**
     * Returns rows strictly newer than from, oldest first, at most limit of them.
     */
    @Query("SELECT * FROM events WHERE created_at > :from ORDER BY created_at ASC LIMIT :limit")
    fun getEvents(from: Long, limit: Int): Single<List<EventData>>

    @Query("SELECT count(*) FROM events WHERE created_at > :from")
    fun getEventsCount(from: Long): Single<Int>
}
