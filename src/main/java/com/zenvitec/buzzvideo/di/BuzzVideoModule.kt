/*
 * Supplies the scoped video player and the Redux store for the BuzzVideo graph. The store gets the
 * app reducer and the initial state. Its middleware list is built from every Middleware bound into
 * the set by MiddlewareBindModule, plus an optional middleware from the custom overlay provider.
 * Once the store exists, player events are fed into it as dispatched actions, so playback changes
 * go through the same middleware and reducer path as UI actions.
 */
package com.zenvitec.buzzvideo.di

import android.content.Context

import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.middlewares.AudioFocusMiddleware
import com.zenvitec.buzzvideo.middlewares.BackMiddleware
import com.zenvitec.buzzvideo.middlewares.BenefitControllerMiddleware
import com.zenvitec.buzzvideo.middlewares.CallingStateMiddleware
import com.zenvitec.buzzvideo.middlewares.ErrorHandlerMiddleware
import com.zenvitec.buzzvideo.middlewares.EventCallbackMiddleware
import com.zenvitec.buzzvideo.middlewares.LandingFullscreenMiddleware
import com.zenvitec.buzzvideo.middlewares.PlayerMiddleware
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware
import com.zenvitec.buzzvideo.middlewares.TrackerMiddleware
import com.zenvitec.buzzvideo.middlewares.VideoLoaderMiddleware
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.reducers.BuzzVideoAppReducer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import io.reactivex.android.schedulers.AndroidSchedulers

@Module(includes = [BuzzVideoModule.MiddlewareBindModule::class])
object BuzzVideoModule {
    /**
     * Scoped, so the store below and every other injection point in one component receive the same
     * ExoVideoPlayer.
     */
    @BuzzVideoScope
    @Provides
    fun providesPlayer(context: Context, adsViewProvider: ExoVideoPlayer.AdViewProvider): VideoPlayer {
        return ExoVideoPlayer(context, adViewProvider = adsViewProvider)
    }

    @BuzzVideoScope
    @Provides
    fun providesStore(
        player: VideoPlayer,
        middlewareSet: Set<@JvmSuppressWildcards Middleware<BuzzVideoAppState>>,
        initialBuzzVideoAppState: BuzzVideoAppState,
        customOverlayProvider: CustomOverlayProvider<BuzzVideoAppState>?
    ): Store<BuzzVideoAppState> {

        return Store(
            BuzzVideoAppReducer(),
            middlewareSet.toMutableList().apply {
                customOverlayProvider?.provideMiddleware()?.let {
                    add(it)
                }
            },
            initialBuzzVideoAppState
        ).apply {
            // Each PlayerEvents item is dispatched through StoreDispatchConsumer. Stream errors go
            // to the shared ErrorLogConsumer, so they are logged instead of being thrown as
            // unhandled Rx errors. subscribeOn makes the subscription happen on the Android main
            // thread.
            player.playerEvents
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(StoreDispatchConsumer(this), ErrorLogConsumer.errorLogger)
        }
    }

    @Module
    abstract class MiddlewareBindModule {
        @Binds
        @IntoSet
        abstract fun bindsAudioFocusMiddleware(audioFocusMiddleware: AudioFocusMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsBackMiddleware(backMiddleware: BackMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsBenefitControllerMiddleware(benefitControllerMiddleware: BenefitControllerMiddleware): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsCallingStateMiddleware(callingStateMiddleware: CallingStateMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsErrorHandlerMiddleware(errorHandlerMiddleware: ErrorHandlerMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsEventCallbackMiddleware(eventCallbackMiddleware: EventCallbackMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsLandingFullscreenMiddleware(landingFullscreenMiddleware: LandingFullscreenMiddleware): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsPlayerMiddleware(playerMiddleware: PlayerMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsRewardMiddleware(rewardMiddleware: RewardMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsTrackerMiddleware(trackerMiddleware: TrackerMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsVideoLoaderMiddleware(videoLoaderMiddleware: VideoLoaderMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>
    }

    /**
     * Log tag, also used by ErrorLogConsumer.
     */
    const val TAG = "BuzzVideoModule"
}
