/*
 * Offers static entry points, callable from Java through @JvmStatic, for creating an external-auth
 * provider manager and wiring it to native ad events. createExtauthProviderManager builds the
 * manager through ExternalAuthProviderManagerFactory. The listener overloads register an anonymous
 * listener on a NativeAdView that forwards a root view and the event's ad to
 * requestPointHistoryMessage. Impression, reward-request and reward events do nothing.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import kotlin.jvm.JvmStatic

object BuzzAdBenefitExtauthProvider {
    @JvmStatic
    fun createExtauthProviderManager(context: Context, lifecycle: Lifecycle): ExtauthProviderManager =
        ExternalAuthProviderManagerFactory().getProviderManager(context, lifecycle)

    @JvmStatic
    fun addExtauthNativeAdOnEventListener(extauthProviderManager: ExtauthProviderManager, nativeAdView: NativeAdView) {
        // Passes the ad view itself as the root view that requestPointHistoryMessage receives.
        addExtauthNativeAdOnEventListener(extauthProviderManager, nativeAdView, nativeAdView)
    }

    @JvmStatic
    fun addExtauthNativeAdOnEventListener(extauthProviderManager: ExtauthProviderManager, rootView: View, nativeAdView: NativeAdView) {
        nativeAdView.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
            override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {}

            override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {
                // A click triggers the request only for action-type ads, while participation below
                // triggers it for any ad.
                if (nativeAd.ad.isActionType) {
                    extauthProviderManager.requestPointHistoryMessage(rootView, nativeAd.ad)
                }
            }

            override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {}

            override fun onRewarded(view: NativeAdView, nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {}

            override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
                extauthProviderManager.requestPointHistoryMessage(rootView, nativeAd.ad)
            }
        })
    }
}
