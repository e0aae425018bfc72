package com.zenvitec.buzzad.benefit

import android.content.Context
import com.zenvitec.bi.entity.Event
import com.zenvitec.bi.presentation.EventTracker
import com.zenvitec.buzzad.benefit.core.VersionContext
import com.zenvitec.lib.BuzzLog

/**
 * The SDK's analytics events (unit, type, name and attributes), handed to the core's BI library,
 * which keeps them and uploads them to the BI server.
 */
object BenefitBI {
    private const val TAG = "BenefitBI"
    private var eventTracker: EventTracker? = null

    /** Starts the BI library for the app; events tracked before it are logged only. */
    @JvmStatic
    fun init(context: Context, appId: String) {
        eventTracker = EventTracker.create(context, appId, VersionContext.SDK_VERSION)
    }

    @JvmStatic
    fun trackEvent(unitId: String, eventType: String, eventName: String, attributes: Map<String, Any?>? = null) {
        BuzzLog.d(TAG, "event unit=$unitId type=$eventType name=$eventName attributes=$attributes")
        eventTracker?.trackEvent(Event.Builder().unitId(unitId.toLongOrNull() ?: 0L).type(eventType)
            .name(eventName).attributes(attributes).build())
    }
}
