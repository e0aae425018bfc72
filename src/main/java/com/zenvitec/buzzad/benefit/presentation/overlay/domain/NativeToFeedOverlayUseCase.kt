/*
 * Decides whether the native-to-feed overlay may be shown. A feed unit id must be configured,
 * enough time must have passed since the stored timestamp, and the native ad must be impressed and
 * clicked with a creative that is neither VAST nor video. updateLastShownTimestamp stores the
 * current time, which restarts that interval.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.domain

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.di.FeedUnitId
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

class NativeToFeedOverlayUseCase @Inject constructor(
    private val repository: NativeToFeedOverlayRepository,
    private val timeService: TimeService,
    @FeedUnitId private val feedUnitId: String?,
) {
    fun canUseNativeToFeedOverlay(nativeAd: NativeAd?): Boolean {
        val isFeedUnitProvided = feedUnitId != null
        // All three conditions are computed before they are combined, so each one appears in the
        // log line even when an earlier one already fails.
        val isTimestampEligible = isTimestampEligible(repository.loadLastShownTimestamp())
        val isNativeAdEligible = isNativeAdEligible(nativeAd)
        BuzzLog.d(
            TAG,
            "feedUnitId: $feedUnitId isTimestampEligible: $isTimestampEligible isNativeAdEligible:$isNativeAdEligible"
        )

        return isFeedUnitProvided
                && isTimestampEligible
                && isNativeAdEligible
    }

    fun updateLastShownTimestamp() =
        repository.saveLastShownTimestamp(timestamp = timeService.getCurrentTimestamp())

    /**
     * For example, with an interval of 60, an elapsed time of 59 fails and an elapsed time of 60
     * passes.
     */
    private fun isTimestampEligible(timestamp: Int) =
        timeService.getElapsedTimeFrom(timestamp) >= repository.loadMinimumDisplayInterval()

    private fun isNativeAdEligible(nativeAd: NativeAd?): Boolean =
        nativeAd?.isImpressed == true
                && nativeAd.isClicked
                && isCreativeEligible(nativeAd.getAd().creative)

    private fun isCreativeEligible(creative: Creative?): Boolean =
        creative?.let {
            return it.type != Creative.Type.VAST && it.type != Creative.Type.VIDEO
        } ?: false

    companion object {
        private val TAG = NativeToFeedOverlayUseCase::class.java.simpleName
    }
}
