package com.zenvitec.buzzad.benefit

import com.zenvitec.lib.BuzzLog

/**
 * The SDK's analytics events (unit, type, name and attributes).
 */
object BenefitBI {
    private const val TAG = "BenefitBI"

    @JvmStatic
    fun trackEvent(unitId: String, type: String, name: String, attributes: Map<String, Any?>?) {
        BuzzLog.d(TAG, "event unit=$unitId type=$type name=$name attributes=$attributes")
    }
}
