/*
 * Dagger module that registers with Outbrain and builds its request and renderer from the shared
 * AdnAdLoadData, publishing the renderer under the OUTBRAIN name.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.outbrain.OutbrainAdLoader
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.Outbrain
import dagger.Module
import dagger.Provides
import io.reactivex.Single
import javax.inject.Named

@Module
object OutbrainRendererModule {
    const val OUTBRAIN = "OUTBRAIN"

    @Provides
    @Named(OUTBRAIN)
    fun providesOutbrainRenderer(outbrainAdLoader: OutbrainAdLoader): Single<SdkRenderer> = outbrainAdLoader.createRenderer()

    @Provides
    fun providesOutbrainRequest(context: Context, adnAdLoadData: AdnAdLoadData): OBRequest {
        // Registration with the publisher id runs as a side effect each time a request is
        // provided. It happens before the OBRequest for the referral URL and placement is built.
        Outbrain.register(context, adnAdLoadData.publisherId)
        return OBRequest(adnAdLoadData.referralUrl, adnAdLoadData.placementId)
    }
}
