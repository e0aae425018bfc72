/*
 * Dagger module that supplies the AdFit pieces built from the shared AdnAdLoadData. These are a
 * native ad loader for the placement, a request that carries optional icon-position and autoplay
 * settings, and the renderer. The renderer comes from AdFitAdLoader.createRenderer and is
 * published under the ADFIT name.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnAdLoadData.AdInfoIconPosition
import com.zenvitec.adnadloader.AdnAdLoadData.AutoPlayPolicy
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.adfit.AdFitAdLoader
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import dagger.Module
import dagger.Provides
import io.reactivex.Single
import javax.inject.Named

@Module
object AdFitRendererModule {
    /**
     * This qualifier name is shared with SdkRendererFactoryComponent so it can pick this
     * Single<SdkRenderer> from the others of the same type.
     */
    const val ADFIT = "ADFIT"

    @Provides
    @Named(ADFIT)
    fun provideAdFitAdRenderer(adFitAdLoader: AdFitAdLoader): Single<SdkRenderer> = adFitAdLoader.createRenderer()

    @Provides
    fun provideAdFitNativeAdLoader(context: Context, adnAdLoadData: AdnAdLoadData): AdFitNativeAdLoader {
        return AdFitNativeAdLoader.create(
            context,
            adnAdLoadData.placementId
        )
    }

    @Provides
    fun provideAdFitNativeAdRequest(adnAdLoadData: AdnAdLoadData): AdFitNativeAdRequest {
        val builder = AdFitNativeAdRequest.Builder()

        // A null position leaves the builder untouched, so the SDK's own setting applies; each of
        // the four values maps to the AdFit constant of the same name.
        adnAdLoadData.adInfoIconPosition?.let {
            when (it) {
                AdInfoIconPosition.RIGHT_TOP -> builder.setAdInfoIconPosition(
                    AdFitAdInfoIconPosition.RIGHT_TOP
                )
                AdInfoIconPosition.RIGHT_BOTTOM -> builder.setAdInfoIconPosition(
                    AdFitAdInfoIconPosition.RIGHT_BOTTOM
                )
                AdInfoIconPosition.LEFT_BOTTOM -> builder.setAdInfoIconPosition(
                    AdFitAdInfoIconPosition.LEFT_BOTTOM
                )
                AdInfoIconPosition.LEFT_TOP -> builder.setAdInfoIconPosition(
                    AdFitAdInfoIconPosition.LEFT_TOP
                )
            }
        }
        // Autoplay follows the same pattern but the constants are renamed: DISABLED becomes NONE,
        // ENABLED becomes ALWAYS and ON_WIFI becomes WIFI_ONLY.
        adnAdLoadData.autoPlayPolicy?.let {
            when (it) {
                AutoPlayPolicy.DISABLED -> builder.setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.NONE)
                AutoPlayPolicy.ENABLED -> builder.setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.ALWAYS)
                AutoPlayPolicy.ON_WIFI -> builder.setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.WIFI_ONLY)
            }
        }
        return builder.build()
    }
}
