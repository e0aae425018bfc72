/*
 * Opens a video's landing URL through the SDK launcher and reports the result as an RxJava
 * Completable. The launch info combines the URL with the unit id and the ad or article of the
 * campaign given by NativeCampaignProvider. The launcher's callbacks end the Completable.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import android.content.Context
import android.net.Uri

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

import io.reactivex.Completable

class LandingBrowserUsecase(private val context: Context,
                                     private val nativeCampaignProvider: NativeCampaignProvider) : com.zenvitec.buzzvideo.domain.LandingBrowserUsecase {

    /**
     * Runs inside the Completable's create block, so the provider is queried again on each
     * subscription. A campaign that is neither a NativeAd nor a NativeArticle gets only the URL
     * and unit id.
     */
    private fun buildLaunchInfo(landingUrl: String): LaunchInfo {
        val nativeCampaign = nativeCampaignProvider.provideNativeCampaign()
        val launchInfoBuilder = LaunchInfo.Builder(Uri.parse(landingUrl))
            .unitId(nativeCampaign.unitId)
        when (nativeCampaign) {
            is NativeAd -> launchInfoBuilder.ad(nativeCampaign.ad)
            is NativeArticle -> launchInfoBuilder.article(nativeCampaign.article)
        }
        return launchInfoBuilder.build()
    }

    /**
     * Nothing is launched until subscription, and each new subscription calls launch again.
     */
    override fun landing(landingUrl: String): Completable {
        return Completable.create { emitter ->
            BuzzAdBenefitBase.getInstance().launcher.launch(
                    context,
                    buildLaunchInfo(landingUrl),
                    object : Launcher.LauncherEventListener {
                        // The launcher status name becomes the error message, for example
                        // "IllegalStateException: <status name>".
                        override fun onLandingFailed(launcher: Launcher, launchInfo: LaunchInfo, status: Launcher.Status) {
                            emitter.onError(IllegalStateException(status.name))
                        }

                        override fun onLandingSucceeded(launcher: Launcher, launchInfo: LaunchInfo) {
                            emitter.onComplete()
                        }

                        // If another app handled the URL, that still counts as a successful
                        // landing.
                        override fun onOtherAppLaunched(launcher: Launcher, launchInfo: LaunchInfo) {
                            emitter.onComplete()
                        }
                    })
        }
    }


    /**
     * Supplies the campaign whose unit id and ad or article go into each launch.
     */
    interface NativeCampaignProvider {
        fun provideNativeCampaign(): NativeCampaign
    }
}
