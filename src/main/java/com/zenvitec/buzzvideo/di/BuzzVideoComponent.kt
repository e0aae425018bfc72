/*
 * Declares the Dagger graph for one video instance. Its factory takes the context, initial app
 * state, use cases, listeners and providers as bound instances. The graph injects these, with the
 * player and store from BuzzVideoModule, into the video view and the landing activity. Objects
 * marked BuzzVideoScope are created once per component, so both injection targets of one component
 * share one store and one player.
 */
package com.zenvitec.buzzvideo.di

import android.content.Context

import com.zenvitec.buzzvideo.BuzzVideoView
import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.VideoEventListener
import com.zenvitec.buzzvideo.VideoRewardEventListener
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.landing.VideoLandingActivity
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState

import dagger.BindsInstance
import dagger.Component

@BuzzVideoScope
@Component(modules = [BuzzVideoModule::class])
interface BuzzVideoComponent {
    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context,
            @BindsInstance initialBuzzVideoAppState: BuzzVideoAppState,
            @BindsInstance requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
            @BindsInstance requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
            @BindsInstance requestEventUrlsUsecase: RequestEventUrlsUsecase,
            @BindsInstance landingBrowserUsecase: LandingBrowserUsecase,
            @BindsInstance customOverlayProvider: CustomOverlayProvider<BuzzVideoAppState>?,
            @BindsInstance videoClickChecker: VideoClickChecker?,
            @BindsInstance videoAuthManager: VideoAuthManager?,
            @BindsInstance adsViewProvider: ExoVideoPlayer.AdViewProvider,
            @BindsInstance videoLandingCaller: VideoLandingCaller<BuzzVideoAppState>,
            @BindsInstance videoEventListener: VideoEventListener?,
            @BindsInstance videoRewardEventListener: VideoRewardEventListener?
        ): BuzzVideoComponent
    }

    /**
     * Must be called before the view reads its injected fields; a new component instance brings a
     * new store and player.
     */
    fun inject(buzzVideoView: BuzzVideoView)
    fun inject(videoLandingActivity: VideoLandingActivity)
}
