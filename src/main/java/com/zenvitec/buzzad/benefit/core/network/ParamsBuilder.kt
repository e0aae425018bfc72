package com.zenvitec.buzzad.benefit.core.network

import android.content.Context
import android.os.Build
import com.zenvitec.buzzad.benefit.core.VersionContext
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import java.util.Locale
import java.util.TimeZone

/**
 * Request parameters of the ad, article and push requests. A key added without a value is filled
 * from the device and app; compact() drops empty values.
 */
class ParamsBuilder(private val context: Context) {

    enum class Key(val key: String) {
        Anonymous("anonymous"),
        AppId("app_id"),
        AppVersionCode("app_version_code"),
        AppVersionName("app_version_name"),
        DeviceName("device_name"),
        Locale("locale"),
        OsVersion("os_version"),
        PlaceType("place_type"),
        SdkVersion("sdk_version"),
        Size("size"),
        TimeZone("timezone"),
        Types("types"),
        UnitId("unit_id"),
        UserAgent("user_agent")
    }

    private val params = LinkedHashMap<String, String?>()

    fun add(key: Key): ParamsBuilder = add(key, defaultValue(key))

    fun add(key: Key, value: String?): ParamsBuilder {
        params[key.key] = value
        return this
    }

    fun categories(categories: String?): ParamsBuilder {
        params["categories"] = categories
        return this
    }

    fun userProfile(userProfile: UserProfile?): ParamsBuilder {
        if (userProfile != null) {
            params["user_id"] = userProfile.userId
            params["ifa"] = userProfile.adId
            params["session_key"] = userProfile.sessionKey
            params["gender"] = userProfile.gender
            params["birth_year"] = userProfile.birthYear.takeIf { it > 0 }?.toString()
            params["region"] = userProfile.region
        }
        return this
    }

    fun queryKey(queryKey: String?): ParamsBuilder {
        params["query_key"] = queryKey
        return this
    }

    fun compact(): ParamsBuilder {
        params.entries.removeAll { it.value.isNullOrEmpty() }
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun build(): Map<String, String> =
        LinkedHashMap(params.filterValues { it != null } as Map<String, String>)

    private fun defaultValue(key: Key): String? = when (key) {
        Key.OsVersion -> Build.VERSION.SDK_INT.toString()
        Key.UserAgent -> System.getProperty("http.agent")
        Key.SdkVersion -> VersionContext.SDK_VERSION
        Key.AppVersionCode -> packageInfo()?.versionCode?.toString()
        Key.AppVersionName -> packageInfo()?.versionName
        Key.Locale -> Locale.getDefault().toString()
        Key.TimeZone -> TimeZone.getDefault().id
        Key.DeviceName -> Build.MODEL
        else -> null
    }

    @Suppress("DEPRECATION")
    private fun packageInfo() = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }
}
