/*
 * Contract for one banner network: load yields the ad View as a Single, and bind fills an
 * AdnBannerViewBinder; the factory calls onDestroy on providers it does not emit.
 */
package com.zenvitec.adnadloader

import android.content.Context
import android.view.View

import io.reactivex.Single

interface SdkBannerProvider {

    interface BannerAdEventListener {
        fun onAdLoaded()
        fun onAdFailed(throwable: Throwable)
        fun onAdClicked()
    }

    fun load(context: Context): Single<View>
    fun bind(context: Context, viewBinder: AdnBannerViewBinder)
    fun onResume()
    fun onPause()
    fun onDestroy()
}
