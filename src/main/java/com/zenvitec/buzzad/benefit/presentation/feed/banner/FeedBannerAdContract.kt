/*
 * Pairs a feed banner view, which supplies its Android view, context and an SDK banner binder
 * wired to event callbacks, with a presenter that loads a unit and follows lifecycle calls.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.banner

import android.content.Context
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider

interface FeedBannerAdContract {
    interface View {
        val view: android.view.View
        fun getBannerViewBinder(eventListener: SdkBannerProvider.BannerAdEventListener): AdnBannerViewBinder
        fun getContext(): Context
    }

    interface Presenter {
        fun load(unitId: String, sessionId: String?, feedBannerAdEventListener: FeedBannerAdEventListener? = null)
        fun resume()
        fun pause()
        fun destroy()
    }
}
