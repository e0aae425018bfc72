/*
 * Stores each event locally, then gathers save signals and periodically uploads stored events in
 * chunks, deleting each uploaded chunk locally. The sync pipeline starts once at construction,
 * runs on the IO scheduler and retries forever on failure.
 */
package com.zenvitec.bi.data.repository.event

import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.Event
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

internal class EventsDataRepository(
    private val localDataSource: EventsDataSource,
    private val remoteDataSource: EventsDataSource,
    private val mapper: EventDataEntityMapper,
    private val appInfoHolder: AppInfoHolder,
    instanceName: String
) : EventsRepository {
    companion object

    /**
     * Declared before the init block, which subscribes to it. It is serialized because save
     * callbacks may emit from different threads.
     */
    private val eventProcessor: FlowableProcessor<EventType> = PublishProcessor.create<EventType>().toSerialized()

    init {
        startEventSync(period = syncPeriod)
    }

    /**
     * 앱 정보의 주기(초)를 밀리초로 바꾸어 10분 이상 3시간 이하로 제한한 값. 앱 정보가 없으면 10분.
     */
    private val syncPeriod: Long
        get() = appInfoHolder.appInfo?.let {
            // For example, a period of 60 seconds gives 600000, and 20000 seconds is capped at
            // 10800000.
            min(max(600000L, it.period * 1000L), 10800000L)
        } ?: 600000L

    /**
     * 저장 신호를 주기 또는 개수 단위로 모은 뒤, 로컬에 쌓인 이벤트를 나누어 원격으로 전송하고 전송된 이벤트를 로컬에서 삭제한다.
     */
    private fun startEventSync(period: Long): Disposable =
        eventProcessor
            .observeOn(Schedulers.io())
            .buffer(period, TimeUnit.MILLISECONDS, 500)
            .map {
                localDataSource.deleteStaleEvents().blockingAwait()
            }
            .map {
                localDataSource.getEventsCount().blockingGet()
            }
            .filter(EventCountPositivePredicate)
            .concatMap<Unit> { eventsCount ->
                Flowable.range(0, eventsCount / localDataSource.getEventQueryLimit() + 1)
                    .map {
                        localDataSource.getEvents().blockingGet()
                    }
                    .map {
                        remoteDataSource.saveEvents(it).blockingGet()
                    }
                    .map {
                        localDataSource.deleteEvents(it).blockingAwait()
                    }
            }
            .retry()
            .subscribe(UnitCompleteConsumer, IgnoreErrorConsumer)

    override fun saveEvent(event: Event) {
        // A null mapping drops the event without saving or signalling.
        mapper.transform(event)?.let { eventData ->
            localDataSource.saveEvents(setOf(eventData)).subscribe(
                {
                    eventProcessor.onNext(EventType.SaveEvent)
                },
                SaveFailureLogger
            )
        }
    }

    enum class EventType {
        SaveEvent
    }
}
