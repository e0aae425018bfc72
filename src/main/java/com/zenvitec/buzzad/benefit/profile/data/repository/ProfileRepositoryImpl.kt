/*
 * Writes a profile's birth year and gender into the SDK core's user profile and reports when a
 * session for that profile is ready. The copy is built from the auth manager's profile and stored
 * at call time, while the wait for the session-ready broadcast starts only when the returned Maybe
 * is subscribed.
 */
package com.zenvitec.buzzad.benefit.profile.data.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.util.SessionReadyBroadcastManager

import io.reactivex.Maybe

class ProfileRepositoryImpl(private val context: Context) : ProfileRepository {

    override fun updateProfileInformation(profileInformation: ProfileInformation): Maybe<ProfileRepository.Error> {
        val authManager = BuzzAdBenefitBase.getInstance().core.authManager
        // Gender.valueOf throws IllegalArgumentException for a string matching no constant, before
        // the core profile is replaced; the copy's session key is set to null.
        val userProfile: UserProfile = UserProfile.Builder(authManager.userProfile)
            .birthYear(profileInformation.birthYear)
            .gender(UserProfile.Gender.valueOf(profileInformation.gender))
            .sessionKey(null)
            .build()

        BuzzAdBenefitBase.getInstance().core.userProfile = userProfile

        // Completes once the session for the updated profile is ready
        return Maybe.create { emitter ->
            val manager = SessionReadyBroadcastManager()
            manager.registerSessionReadyBroadcastReceiver(context, object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Unregisters with the outer context before completing, so this receiver
                    // handles one broadcast.
                    manager.unregisterSessionReadyBroadcastReceiver(this@ProfileRepositoryImpl.context, this)
                    emitter.onComplete()
                }
            }, userProfile)
        }
    }
}
