package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Records a failed or timed-out load as null so the ad counts as attempted, and ends the batch if
 * it was the last one.
 */
internal class SdkRenderErrorConsumer(
    private val nativeAd: NativeAd,
    private val itemIndex: Int,
    private val loader: FeedSdkAdsLoader,
    private val remainingCount: AtomicInteger,
    private val listener: FeedSdkAdsLoader.SdkLoadEventListener
) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        loader.sdkRendererMap[nativeAd] = null
        listener.onNotifyItemChanged(itemIndex)
        // When the last ad fails, onSdkAdsNoFill is sent if no ad in the whole map has a
        // renderer, and onComplete otherwise.
        if (remainingCount.addAndGet(-1) <= 0) {
            loader.adLoadingSubject.onNext(false)
            if (!loader.isAdnFilled()) {
                listener.onSdkAdsNoFill()
            } else {
                listener.onComplete()
            }
        }
    }
}
