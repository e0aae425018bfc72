package com.zenvitec.buzzad.benefit.core.auth

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.os.Build
import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.session.domain.SessionUseCase
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import java.util.Locale

/**
 * Keeps the user's profile and signs it in through the core's SessionUseCase; the session key and
 * auth token the server answers are kept with the profile, and SESSION_READY is broadcast when they
 * arrive.
 */
class AuthManager(
    private val context: Context,
    private val appId: String,
    private val dataStore: DataStore,
    private val clearUserContextUsecase: ClearUserContextUsecase,
    private val sessionUseCase: SessionUseCase,
    private val loadAdIdUseCase: LoadAdIdUseCase,
    retrofit: Retrofit
) : BuzzAdSessionRepository {

    private val gson = Gson()

    override var userProfile: UserProfile
        get() = dataStore.get(KEY_USER_PROFILE, String::class.java)
            ?.let { gson.fromJson(it, UserProfile::class.java) }
            ?: UserProfile.Builder(null).build()
        set(value) {
            val previous = dataStore.get(KEY_USER_PROFILE, String::class.java)
                ?.let { gson.fromJson(it, UserProfile::class.java) }
            if (previous != null && previous.userId != value.userId) {
                // Another user: the old user's session and context go.
                clearUserContextUsecase.execute()
                dataStore.delete(KEY_AUTH_TOKEN)
            }
            dataStore.set(KEY_USER_PROFILE, gson.toJson(value))
            if (value.sessionKey == null && value.userId != null) {
                requestSession(value)
            }
        }

    override val authToken: String?
        get() = dataStore.get(KEY_AUTH_TOKEN, String::class.java)

    override fun hasSession(): Boolean =
        authToken != null && userProfile.sessionKey != null

    private fun requestSession(profile: UserProfile) {
        Single.fromCallable { profile.adId ?: loadAdIdUseCase.execute(context) ?: "" }
            .subscribeOn(Schedulers.io())
            .flatMap { adId ->
                val metrics = context.resources.displayMetrics
                sessionUseCase.requestSession(SessionRequest(adId, appId, Build.MODEL,
                    Locale.getDefault().toString(), "${metrics.widthPixels}x${metrics.heightPixels}", profile.userId))
                    .map { adId to it }
            }
            .subscribe({ (adId, session) ->
                if (dataStore.get(KEY_USER_PROFILE, String::class.java) != gson.toJson(profile)) {
                    // The profile changed while the request was in flight; this answer is stale.
                    return@subscribe
                }
                dataStore.set(KEY_AUTH_TOKEN, session.token)
                val ready = UserProfile.Builder(profile)
                    .adId(adId)
                    .sessionKey(session.sessionKey)
                    .userDeviceId(session.userDeviceId.toInt())
                    .build()
                dataStore.set(KEY_USER_PROFILE, gson.toJson(ready))
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent(SESSION_READY_ACTION))
            }, { BuzzLog.e(TAG, "session request failed", it) })
    }

    companion object {
        private const val TAG = "AuthManager"
        private const val KEY_USER_PROFILE = "user_profile"
        private const val KEY_AUTH_TOKEN = "auth_token"
        const val SESSION_READY_ACTION =
            "com.zenvitec.buzzad.benefit.core.auth.SESSION_READY_INTENT_FILTER"
    }
}
