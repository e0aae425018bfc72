package com.zenvitec.buzzad.benefit

import com.zenvitec.lib.BuzzLog

/**
 * The SDK's analytics events (unit, type, name and attributes).
 */
object BenefitBI {
    private const val TAG = "BenefitBI"

    @JvmStatic
    fun trackEvent(unitId: String, eventType: String, eventName: String, attributes: Map<String, Any?>? = null) {
        BuzzLog.d(TAG, "event unit=$unitId type=$eventType name=$eventName attributes=$attributes")
    }
}
