/*
 * Defines the view and presenter roles of the feed interstitial. The presenter is initialized with
 * a unit and launcher, loads an ad, handles clicks, and decides whether the dialog may close. The
 * view toggles loading and shows either a rendered SDK ad, a native ad, or an error.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import android.content.Context
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

interface FeedInterstitialContract {

    interface View {
        fun showLoading()
        fun hideLoading()
        fun showAd(sdkRenderer: SdkRenderer, ad: Ad)
        fun showAd(nativeAd: NativeAd)
        fun showError()
        fun getInterstitialContext(): Context
        fun getInterstitialView(): android.view.View
    }

    interface Presenter {
        fun load()
        fun onClicked(ad: Ad)
        fun init(unitId: String, launcher: Launcher)
        fun onDestroy()
        fun canCloseDialog(): Boolean
        fun isInitialized(): Boolean
    }
}
