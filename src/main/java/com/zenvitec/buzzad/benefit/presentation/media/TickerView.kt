/*
 * Shows an external-auth ticker message on a native ad view. bind first injects dependencies for
 * the ad's unit and gets an ExtauthProviderTickerManager from the extauth provider feature config.
 * If there is no manager, or the manager says no message should show, bind stops there. Otherwise
 * it registers a listener that forwards ad clicks to the manager. It then hands this view, the
 * message TextView and the message text to the injected NativeAdTickerManager.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderTickerManager
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdTickerManager
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.dagger.base.Injection

import javax.inject.Inject

class TickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by injectDependencies; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var nativeAdTickerManager: NativeAdTickerManager

    private val tickerMessageView: TextView
    /**
     * This stays null unless setupTickerManager finds a factory. A later bind where no factory is
     * found keeps the manager from the previous bind.
     */
    private var tickerManager: ExtauthProviderTickerManager? = null

    init {
        inflate(context, R.layout.bz_view_ticker, this)
        val layoutTickerMessage = findViewById<ViewGroup>(R.id.layoutTickerMessage)
        tickerMessageView = findViewById(R.id.textTickerMessage)
    }

    fun bind(
        nativeAdView: NativeAdView,
        nativeAd: NativeAd
    ) {
        setupFromNativeAd(nativeAd)
        // When there is no manager, shouldShowTicker returns false, so no listener is added and
        // the message view keeps its inflated content.
        if (shouldShowTicker() == false) {
            return
        }
        setOnNativeAdEventListener(nativeAdView)

        // getTickerMessage falls back to an empty string when there is no manager or it returns no
        // message.
        nativeAdTickerManager.setTickerView(this, tickerMessageView, getTickerMessage())
    }

    private fun setupFromNativeAd(nativeAd: NativeAd) {
        injectDependencies(nativeAd.unitId)
        setupTickerManager()
    }

    /**
     * This is an expression body whose let result is discarded; only the assignment to
     * tickerManager has an effect.
     */
    private fun setupTickerManager() =
        BuzzAdBenefitBase.getInstance().config.getFeatureConfig(
            ConfigurableFeature.EXTAUTH_PROVIDER,
            ExtauthProviderConfig::class.java
        )?.extauthProviderTickerManagerFactory?.let {
            tickerManager = it.getProviderTickerManager(context)
        }

    private fun setOnNativeAdEventListener(nativeAdView: NativeAdView) {
        nativeAdView.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
            override fun onClicked(nativeAdView: NativeAdView, nativeAd: NativeAd) {
                // Only clicks reach the ticker manager; the other ad events are ignored here.
                tickerManager?.onClicked()
            }

            override fun onImpressed(nativeAdView: NativeAdView, nativeAd: NativeAd) {
            }

            override fun onParticipated(nativeAdView: NativeAdView, nativeAd: NativeAd) {
            }

            override fun onRewarded(
                nativeAdView: NativeAdView,
                nativeAd: NativeAd,
                nativeAdRewardResult: RewardResult
            ) {
            }

            override fun onRewardRequested(nativeAdView: NativeAdView, nativeAd: NativeAd) {
            }
        })
    }

    private fun shouldShowTicker(): Boolean {
        return tickerManager?.shouldShowTickerMessage() ?: false
    }

    fun getTickerMessage(): String = (tickerManager?.getExternalAuthMessage() ?: "")

    /**
     * The provider is looked up under the key BuzzAdBenefit. If it is missing,
     * IllegalStateException is thrown, so the SDK must be initialized before bind. If a value of
     * another type is stored under that key, the cast throws ClassCastException.
     */
    fun injectDependencies(unitId: String) {
        val nativeComponentProvider =
            Injection.providerMap["BuzzAdBenefit"] as NativeComponentProvider?
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        nativeComponentProvider.getNativeComponent(unitId).inject(this)
    }
}
