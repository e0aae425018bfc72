/*
 * Supplies an SdkFeedGame that forwards to the BuzzRoulette library when its classes load at
 * runtime, or an inert implementation otherwise. Each call to getBuzzRoulette checks again and
 * builds a new object. The integrated version passes init, start, ticket count and profile calls
 * on to BuzzRoulette. The other version reports itself unavailable and fails its ticket count.
 */
package com.zenvitec.buzzad.benefit.interactor

import android.app.Activity
import android.app.Application
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzroulette.BuildConfig
import com.zenvitec.buzzroulette.BuzzRoulette
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import kotlin.jvm.JvmStatic

object BuzzRouletteInteractor {
    @JvmStatic
    fun getBuzzRoulette(): SdkFeedGame {
        return if (!isBuzzRouletteIntegrated()) {
            buildUnintegratedGame()
        } else {
            buildBuzzRoulette()
        }
    }

    private fun buildBuzzRoulette(): SdkFeedGame {
        return object : SdkFeedGame {
            override fun init(application: Application) {
                BuzzRoulette.initialize(application)
            }

            override val isIntegrated: Boolean
                get() = true

            /**
             * True only once the library is initialized and a profile is set, so a skipped
             * setProfile call leaves the game unavailable.
             */
            override val isAvailable: Boolean
                get() = BuzzRoulette.isInitialized() && BuzzRoulette.isProfileSet()

            override fun start(activity: Activity) {
                BuzzRoulette.start(activity)
            }

            override val notificationCount: Single<Int>
                get() = BuzzRoulette.getAvailableTicketCount()

            override fun setProfile(userProfile: UserProfile) {
                // Profiles missing an ad id, user id or gender are ignored; birthYear is passed on
                // without a check.
                if (!hasRequiredProfileFields(userProfile)) return

                BuzzRoulette.setProfile(
                    userProfile.adId,
                    userProfile.userId,
                    userProfile.birthYear,
                    userProfile.gender,
                )
            }

            private fun hasRequiredProfileFields(userProfile: UserProfile): Boolean {
                return !userProfile.adId.isNullOrEmpty() &&
                    !userProfile.userId.isNullOrEmpty() &&
                    !userProfile.gender.isNullOrEmpty()
            }
        }
    }

    private fun buildUnintegratedGame(): SdkFeedGame {
        return object : SdkFeedGame {
            override fun init(application: Application) {}

            override val isIntegrated: Boolean
                get() = false

            override val isAvailable: Boolean
                get() = false

            override fun start(activity: Activity) {}

            override val notificationCount: Single<Int>
                get() = Single.error {
                    throw Throwable("BuzzRoulette not integrated")
                }

            override fun setProfile(userProfile: UserProfile) {}
        }
    }

    private fun isBuzzRouletteIntegrated(): Boolean {
        // Catching Throwable covers class-loading errors raised when the library is not packaged
        // with the app.
        return try {
            Class.forName(BuildConfig::class.java.name) != null &&
                Class.forName(BuzzRoulette::class.java.name) != null
        } catch (e: Throwable) {
            BuzzLog.d(BuzzRouletteInteractor::class.java.name, "BuzzRoulette not integrated")
            false
        }
    }
}
