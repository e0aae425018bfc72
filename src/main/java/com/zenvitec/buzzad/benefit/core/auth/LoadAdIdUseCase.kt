package com.zenvitec.buzzad.benefit.core.auth

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Reads the advertising id; null where the device has none (no Play services, limited tracking).
 */
object LoadAdIdUseCase {
    fun execute(context: Context): String? = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context)
            .takeUnless { it.isLimitAdTrackingEnabled }?.id
    } catch (e: Exception) {
        null
    }
}
