package com.zenvitec.buzzad.benefit.core

import android.content.Context
import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.models.UserPreferences
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.lib.header.HeaderBuilder

/**
 * The SDK's shared state: app id, user (through AuthManager), preferences and the event
 * dispatchers. The servers' base URLs are settings (system properties).
 */
class BuzzAdBenefitCore(
    val context: Context,
    val appId: String,
    private val dataStore: DataStore,
    val authManager: AuthManager,
    val versionContext: VersionContext,
    val getUserContextUsecase: GetUserContextUsecase,
    val setPointInfoUsecase: SetPointInfoUsecase,
    val headerBuilder: HeaderBuilder,
    val campaignEventDispatcher: CampaignEventDispatcher,
    val videoEventDispatcher: VideoEventDispatcher
) {
    var userProfile: UserProfile
        get() = authManager.userProfile
        set(value) {
            authManager.userProfile = value
        }

    var userPreferences: UserPreferences?
        get() = dataStore.get(KEY_USER_PREFERENCES, String::class.java)
            ?.let { Gson().fromJson(it, UserPreferences::class.java) }
        set(value) {
            if (value == null) {
                dataStore.delete(KEY_USER_PREFERENCES)
            } else {
                dataStore.set(KEY_USER_PREFERENCES, Gson().toJson(value))
            }
        }

    companion object {
        private const val KEY_USER_PREFERENCES = "user_preferences"

        @JvmStatic
        fun getBaseUrl(): String =
            System.getProperty("com.zenvitec.buzzad.benefit.host", "https://benefit.zenvitec.example/")

        @JvmStatic
        fun getPointServiceUrl(): String =
            System.getProperty("com.zenvitec.buzzad.benefit.point.host", getBaseUrl())
    }
}
