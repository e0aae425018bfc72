/*
 * Builds the String map of query parameters for a push config request from a context, an app id
 * and a user profile. This is the map shape PushHttpClient.fetchConfig takes. Each call starts a
 * new ParamsBuilder, so nothing is shared between calls.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.data.source.remote

import android.content.Context

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder

internal class PushParams(
    val context: Context,
    val appId: String,
    val userProfile: UserProfile,
) {
    fun toMap(): Map<String, String> {
        // Only AppId and Types get explicit values here. Types is a fixed JSON string with empty
        // NATIVE and VIDEO lists.
        return ParamsBuilder(context)
            .add(ParamsBuilder.Key.OsVersion)
            .add(ParamsBuilder.Key.UserAgent)
            .add(ParamsBuilder.Key.AppId, appId)
            .add(ParamsBuilder.Key.SdkVersion)
            .add(ParamsBuilder.Key.AppVersionCode)
            .add(ParamsBuilder.Key.AppVersionName)
            .add(ParamsBuilder.Key.Locale)
            .add(ParamsBuilder.Key.TimeZone)
            .add(ParamsBuilder.Key.DeviceName)
            .add(ParamsBuilder.Key.Types, "{\"NATIVE\":[],\"VIDEO\":[]}")
            .userProfile(userProfile)
            .compact()
            .build()
    }
}
