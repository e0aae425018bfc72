/*
 * Sends events to a server as one JSON POST through a Volley request queue and adapts the callback
 * result into an RxJava Single. saveEvents builds the body from the filtered events plus version,
 * a UTC timestamp, app identifiers and extra parameters, then queues the request. On success the
 * response's event_type_filter array updates the same EventFilter that chose which events to send,
 * before the Single emits. Failures in building the body or from Volley reach the Single as
 * onError through SavedEventsListener and ErrorForwarder.
 */
package com.zenvitec.bi.data.repository.event.remote

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.model.mapper.EventDataJsonMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.data.repository.event.EventsDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

class EventsRemoteDataSource(private val requestQueue: RequestQueue
                             , private val urlBuilder: UrlBuilder
                             , private val headersBuilder: HeadersBuilder
                             , private val paramsBuilder: ParamsBuilder
                             , private val appInfoHolder: AppInfoHolder
                             , private val mapper: EventDataJsonMapper
                             , private val eventFilter: EventFilter
) : EventsDataSource {

    constructor(requestQueue: RequestQueue
                , urlBuilder: UrlBuilder
                , headersBuilder: HeadersBuilder
                , paramsBuilder: ParamsBuilder
                , appInfoHolder: AppInfoHolder
                , eventFilter: EventFilter
    ) : this(requestQueue, urlBuilder, headersBuilder, paramsBuilder, appInfoHolder, EventDataJsonMapper(), eventFilter)

    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> {
        // The body is built and the request queued on every subscription, so subscribing twice
        // sends the events twice.
        return Single.create { emitter ->
            val body = buildRequestBody(eventFilter.filterOut(events))
            if (body != null) {
                // The listener gets the unfiltered events collection, so success emits everything
                // passed in, not only what was sent.
                sendEvents(events, body, SavedEventsListener(emitter))
            } else {
                emitter.onError(IllegalStateException("Building request body is failure"))
            }
        }
    }

    /**
     * Returns null instead of throwing when any put fails with JSONException, and saveEvents turns
     * that null into onError.
     */
    private fun buildRequestBody(events: Collection<EventData>): JSONObject? {
        val appInfo = appInfoHolder.appInfo
        val body = JSONObject()
        try {
            body.put("events", mapper.transform(events))
            body.put("version", paramsBuilder.getVersion())
            body.put("timestamp", formatTimestamp())
            if (appInfo != null) {
                body.put("app_id", appInfo.appId)
                body.put("guid", appInfo.guid)
            }
            val params = paramsBuilder.build()
            // These entries are written last, so a key such as version or timestamp in the map
            // overwrites the value put above.
            for (paramName in params.keys) {
                val value = params[paramName]
                body.put(paramName, value)
            }
        } catch (e: JSONException) {
            return null
        }

        return body
    }

    private fun sendEvents(events: Collection<EventData>, body: JSONObject,
                           listener: EventsDataSource.OnEventsSavedListener) {
        // optJSONArray yields null when event_type_filter is absent or not an array, and that
        // value still goes to updateFilteringWords before the listener fires.
        val request = EventsPostRequest(urlBuilder.getUrl(), headersBuilder.getHeaders(appInfoHolder.appInfo), body,
                Response.Listener { responseBody ->
                    eventFilter.updateFilteringWords(responseBody.optJSONArray("event_type_filter"))
                    listener.onEventsSaved(events)
                },
                ErrorForwarder(listener))
        requestQueue.add(request)
    }

    private fun formatTimestamp(): String {
        // Produces second precision in UTC with a literal Z and no milliseconds; a new formatter
        // per call keeps SimpleDateFormat, which is not thread-safe, unshared.
        val timeZone = TimeZone.getTimeZone("UTC")
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply {
            setTimeZone(timeZone)
        }
        return format.format(Date())
    }

    override fun getEventQueryLimit(): Int {
        return Integer.MAX_VALUE
    }

    /**
     * Turns onEventsSaved into onSuccess and onFailure into onError on the Single created in
     * saveEvents.
     */
    private class SavedEventsListener (private val emitter: SingleEmitter<Collection<EventData>>) : EventsDataSource.OnEventsSavedListener {

        override fun onEventsSaved(events: Collection<EventData>) {
            emitter.onSuccess(events)
        }

        override fun onFailure(throwable: Throwable) {
            emitter.onError(throwable)
        }
    }

    /**
     * Passes the VolleyError itself to the listener as the failure.
     */
    private class ErrorForwarder(
            private val listener: EventsDataSource.OnEventsSavedListener) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            listener.onFailure(error)
        }
    }

    override fun getEvents(): Single<List<EventData>> {
        throw RuntimeException("Fetching events is not implemented.")
    }

    override fun deleteEvents(events: Collection<EventData>): Completable {
        throw RuntimeException("Deleting events is not implemented.")
    }

    override fun deleteStaleEvents(): Completable {
        throw RuntimeException("Deleting events is not implemented.")
    }

    override fun getEventsCount(): Single<Int> {
        throw RuntimeException("Fetching events count is not implemented.")
    }
}
