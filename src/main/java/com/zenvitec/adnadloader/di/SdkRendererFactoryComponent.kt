/*
 * Dagger component that joins the AdFit and Outbrain modules and exposes each SDK's renderer as a
 * Single, chosen by its named qualifier.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import dagger.BindsInstance
import dagger.Component
import io.reactivex.Single
import javax.inject.Named

@Component(
    modules = [
        AdFitRendererModule::class,
        OutbrainRendererModule::class
    ]
)
interface SdkRendererFactoryComponent {

    @get:Named(AdFitRendererModule.ADFIT)
    val adFitRenderer: Single<SdkRenderer>

    @get:Named(OutbrainRendererModule.OUTBRAIN)
    val outbrainRenderer: Single<SdkRenderer>

    @Component.Factory
    interface Factory {
        // The Context and AdnAdLoadData passed here are the instances that the module providers
        // receive for loaders, requests and Outbrain registration.
        fun create(
            @BindsInstance context: Context,
            @BindsInstance adnAdLoadData: AdnAdLoadData
        ): SdkRendererFactoryComponent
    }
}
