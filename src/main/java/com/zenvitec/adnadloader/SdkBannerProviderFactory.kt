/*
 * Turns an AdnAdLoadData into a loaded SdkBannerProvider inside a Single. The network type picks
 * the provider class, but only if SdkIntegrationChecker reports that network as integrated.
 * Otherwise, or for a non-banner type, the Single fails with IllegalStateException. A chosen
 * provider is loaded once with the given context before it is emitted. Because the work sits in
 * Single.create, each subscription runs the whole sequence again and builds a fresh provider.
 */
package com.zenvitec.adnadloader

import android.content.Context

import com.zenvitec.adnadloader.adfit.AdFitBannerProvider
import com.zenvitec.adnadloader.five.FiveBannerProvider
import com.zenvitec.adnadloader.igaworks.IgaworksBannerProvider
import com.zenvitec.adnadloader.igaworks.IgaworksNativeBannerProvider
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single

class SdkBannerProviderFactory {
    companion object {
        private const val TAG = "SdkBannerProviderFactory"
    }

    fun create(context: Context, adnAdLoadData: AdnAdLoadData): Single<SdkBannerProvider> {
        return Single.create { emitter ->
            val sdkIntegrationChecker = SdkIntegrationChecker()
            // Set by the when branch, or set to null after a caught exception so that the check
            // below returns early.
            var sdkBannerProvider: SdkBannerProvider?

            try {
                sdkBannerProvider = when (adnAdLoadData.type) {
                    AdnAdLoadData.AdnNetwork.ADFIT_BANNER -> {
                        // Each branch builds its provider only when the matching checker method
                        // returns true; false throws, and the catch below turns that into onError.
                        if (sdkIntegrationChecker.hasAdFitBannerIntegrated()) {
                            AdFitBannerProvider(adnAdLoadData)
                        } else {
                            throw IllegalStateException("ADFIT_BANNER is not integrated")
                        }
                    }
                    AdnAdLoadData.AdnNetwork.FIVE_BANNER -> {
                        if (sdkIntegrationChecker.hasFiveBannerIntegrated()) {
                            FiveBannerProvider(adnAdLoadData)
                        } else {
                            throw IllegalStateException("FIVE_BANNER is not integrated")
                        }
                    }
                    AdnAdLoadData.AdnNetwork.IGAWORKS_BANNER -> {
                        if (sdkIntegrationChecker.hasIgaworksBannerIntegrated()) {
                            IgaworksBannerProvider(adnAdLoadData)
                        } else {
                            throw IllegalStateException("IGAWORKS_BANNER is not integrated")
                        }
                    }
                    AdnAdLoadData.AdnNetwork.IGAWORKS_NATIVE -> {
                        if (sdkIntegrationChecker.hasIgaworksNativeIntegrated()) {
                            IgaworksNativeBannerProvider(adnAdLoadData)
                        } else {
                            throw IllegalStateException("IGAWORKS_NATIVE is not integrated")
                        }
                    }
                    else -> {
                        throw IllegalStateException("Unknown Banner type requested")
                    }
                }
            } catch (e: Exception) {
                // The exception is logged and sent downstream only while the subscriber is still
                // attached.
                BuzzLog.e(TAG, "Failed to create SdkBannerProvider", e)
                if (emitter.isDisposed.not()) {
                    emitter.onError(e)
                }
                sdkBannerProvider = null
            }

            // Null only after the catch, so no load is started without a provider.
            if (sdkBannerProvider == null) {
                if (emitter.isDisposed.not()) {
                    emitter.onError(IllegalStateException("Unknown Banner type requested"))
                }
                return@create
            }

            // Copying the value into a val lets the lambdas below use it as non-null, which a
            // captured var would not allow.
            val provider = sdkBannerProvider

            // The provider is emitted only after its first load succeeds; the inner subscription
            // is not tied to the outer emitter and keeps running after disposal, so a provider
            // that nobody takes any more is destroyed once its load ends.
            provider.load(context).subscribe({
                if (emitter.isDisposed.not()) {
                    emitter.onSuccess(provider)
                } else {
                    provider.onDestroy()
                }
            }, {
                // A load failure is passed on unchanged, and the provider is destroyed, not
                // emitted.
                provider.onDestroy()
                if (emitter.isDisposed.not()) {
                    emitter.onError(it)
                }
            })
        }
    }
}
