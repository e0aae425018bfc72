/*
 * Loads SDK-rendered native ads for a feed and keeps the renderer made for each ad, where a null
 * value marks an ad whose load failed. loadAds collects the SdkAd items with their list positions
 * and asks the renderer factory for each ad not already in the map. Each result goes to a success
 * or error consumer, and all of them share one AtomicInteger countdown. Those consumers fill the
 * map and ask the listener to refresh that item. When the countdown reaches zero they clear the
 * loading flag and report completion or no fill.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class FeedSdkAdsLoader(
    private val sdkRendererFactory: SdkRendererFactory
) {
    /**
     * A key mapped to null means the load was tried and failed, so hasAdLoadAttempted counts it
     * while isAdnFilled does not.
     */
    internal val sdkRendererMap: HashMap<NativeAd, SdkRenderer?> = hashMapOf()
    /**
     * Busy flag: while its value is true, loadAds returns without starting a new batch.
     */
    internal val adLoadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    fun clear() {
        sdkRendererMap.clear()
    }

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? {
        return sdkRendererMap[nativeAd]
    }

    fun hasAdLoadAttempted(nativeAd: NativeAd): Boolean {
        return sdkRendererMap.containsKey(nativeAd)
    }

    fun isAdnFilled(): Boolean {
        return sdkRendererMap.values.filterNotNull().isNotEmpty()
    }

    fun loadAds(feedListItems: List<FeedListItem>, eventListener: SdkLoadEventListener) {
        if (adLoadingSubject.value == true) {
            return
        }

        adLoadingSubject.onNext(true)
        // Keyed by ad, so an ad listed twice keeps only its last position; for example, positions
        // 2 and 7 leave 7.
        val nativeAds = mutableMapOf<NativeAd, Int>()
        feedListItems.forEachIndexed { position, item ->
            if (item is FeedListItem.SdkAd) {
                nativeAds[item.nativeAd] = position
            }
        }
        val remainingAdCount = AtomicInteger(nativeAds.size)
        nativeAds.forEach { entry ->
            val nativeAd: NativeAd = entry.key
            val itemIndex: Int = entry.value
            if (sdkRendererMap.containsKey(nativeAd)) {
                // Ads tried before count as done at once: with 3 ads of which 1 is already in the
                // map, two callbacks bring the count to zero.
                remainingAdCount.addAndGet(-1)
                return@forEach
            }
            val creative = nativeAd.ad.creative as CreativeSdk
            val adnAdLoadData = creative.adnAdLoadData
            // A load that takes longer than 5 seconds ends in a timeout error, which the error
            // consumer handles; both consumers run on the main thread.
            sdkRendererFactory.create(adnAdLoadData).timeout(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                SdkRenderSuccessConsumer(
                    nativeAd,
                    itemIndex,
                    this,
                    remainingAdCount,
                    eventListener
                ),
                SdkRenderErrorConsumer(
                    nativeAd,
                    itemIndex,
                    this,
                    remainingAdCount,
                    eventListener
                )
            )

            if (remainingAdCount.get() <= 0) {
                eventListener.onComplete()
            }
        }
        // Here adLoadingSubject is set back to false, so a batch whose ads were all attempted
        // before does not keep later loadAds calls returning early.
        if (remainingAdCount.get() <= 0) {
            adLoadingSubject.onNext(false)
            eventListener.onComplete()
        }
    }

    companion object

    interface SdkLoadEventListener {
        fun onNotifyItemChanged(itemIndex: Int)
        fun onSdkAdsNoFill()
        fun onComplete()
    }
}
