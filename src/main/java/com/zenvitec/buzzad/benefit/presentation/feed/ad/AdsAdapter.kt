package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

/**
 * Makes and binds the feed's ad rows; a row's root is a NativeAdView.
 */
abstract class AdsAdapter<VH : AdsAdapter.NativeAdViewHolder> {
    var sessionId: String? = null
    var launcher: Launcher? = null
    private var onNativeAdEventListener: NativeAdView.OnNativeAdEventListener? = null

    fun setOnNativeAdEventListener(listener: NativeAdView.OnNativeAdEventListener?) {
        onNativeAdEventListener = listener
    }

    open class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    /**
     * Hands the row's NativeAdView the session and launcher; subclasses bind the ad after this.
     */
    open fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) {
        (holder.itemView as? NativeAdView)?.let {
            it.sessionId = sessionId
            it.launcher = launcher
            onNativeAdEventListener?.let { listener -> it.addOnNativeAdEventListener(listener) }
        }
    }
}
