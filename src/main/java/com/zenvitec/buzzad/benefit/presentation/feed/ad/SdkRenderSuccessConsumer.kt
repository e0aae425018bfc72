/*
 * Records the renderer created for one native ad, asks the listener to refresh that feed position
 * and decrements the countdown it shares with the loader. The call that brings the count to zero
 * clears the loading flag and reports completion.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

internal class SdkRenderSuccessConsumer(
    private val nativeAd: NativeAd,
    private val itemIndex: Int,
    private val loader: FeedSdkAdsLoader,
    private val remainingCount: AtomicInteger,
    private val listener: FeedSdkAdsLoader.SdkLoadEventListener
): Consumer<SdkRenderer> {
    override fun accept(t: SdkRenderer) {
        loader.sdkRendererMap[nativeAd] = t
        listener.onNotifyItemChanged(itemIndex)
        if (remainingCount.addAndGet(-1) <= 0) {
            loader.adLoadingSubject.onNext(false)
            listener.onComplete()
        }
    }
}
