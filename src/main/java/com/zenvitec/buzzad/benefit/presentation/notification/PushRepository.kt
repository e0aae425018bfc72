/*
 * Keeps the push-notification schedule in a DataStore and decides when to refetch it from the
 * server, when to notify and when to clear a notification. fetchPushHoursOption requests a
 * PushRemoteConfig through Retrofit. A usable reply is stored as JSON, and its config hours are
 * flattened into a space-separated option string; any failure stores a built-in default config the
 * same way. Every write of the option string or of the hours also stamps the last-fetched time,
 * which gates needToFetch for the next 24 hours. needToNotify and needToClearNotification compare
 * the clock against the stored hours and the last-notified timestamp that setLastNotifiedAt
 * records.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.notification.data.source.remote.PushHttpClient
import com.zenvitec.buzzad.benefit.presentation.notification.data.source.remote.PushParams
import com.zenvitec.buzzad.benefit.presentation.notification.domain.Injection
import com.zenvitec.lib.BuzzLog
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar

class PushRepository(
    private val dataStore: DataStore,
    private val pushHourParser: PushHourParser,
) {
    val TAG = "PushRepository"
    /**
     * Read once at construction from the BuzzAdBenefitBase instance, so that instance's core must
     * already be set up before this repository is built.
     */
    val appId: String = BuzzAdBenefitBase.getInstance().core.appId
    val authManager: AuthManager = BuzzAdBenefitBase.getInstance().core.authManager
    /**
     * A Retrofit proxy for PushHttpClient built from the shared Injection.retrofit;
     * fetchPushHoursOption is its only user here.
     */
    val retrofit: PushHttpClient = Injection.retrofit.create(PushHttpClient::class.java)

    private val lastFetchedAtKey = "com.zenvitec.buzzad.benefit.presentation.notification.PREF_KEY_LAST_FETCHED_AT"
    private val lastNotifiedAtKey = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_LAST_NOTIFIED_AT"
    private val hoursOptionKey = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_HOURS_OPTION"
    private val hoursKey = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_HOURS"
    private val remoteConfigKey = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_REMOTE_CONFIG"
    private val enabledKey = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_ENABLED"

    companion object {
        /**
         * 24 hours in milliseconds: 60 * 60 * 24 * 1000 = 86,400,000, the minimum gap between
         * fetches in needToFetch.
         */
        private const val FETCH_INTERVAL_MILLIS = (60 * 60 * 24 * 1000).toLong()
        /**
         * One hour, 3,600,000 ms, after which needToClearNotification reports true.
         */
        private const val NOTIFY_HOUR_MILLIS = (60 * 60 * 1000).toLong()
    }

    interface OnFetchResultListener {
        fun onFetchSuccess()
        fun onFetchFail()
    }

    /**
     * True when nothing has been fetched yet. Otherwise it is true only when more than 24 hours
     * have passed since the last stamp and the option string parses to at least one hour. For
     * example, a stamp at 08:00 yields false until just after 08:00 the next day.
     */
    fun needToFetch(): Boolean {
        val lastFetchedAt = getLastFetchedAt()
        return if (lastFetchedAt != null) {
            val result = (lastFetchedAt + FETCH_INTERVAL_MILLIS < System.currentTimeMillis()) && (pushHoursOption.isNotEmpty())
            BuzzLog.d(TAG, "BuzzAdPush needToFetch $result")
            result
        } else {
            BuzzLog.d(TAG, "BuzzAdPush needToFetch true")
            true
        }
    }

    /**
     * The last-notified default of -1 makes the difference exceed an hour, so with no record this
     * is always true.
     */
    fun needToClearNotification() =
        (System.currentTimeMillis() - getLastNotifiedAt()) > NOTIFY_HOUR_MILLIS

    /**
     * Parses the hours string written by setPushHours, not the option string. It returns true only
     * when the current local hour is one of those hours and no notification was recorded in this
     * same day-of-year and hour.
     */
    fun needToNotify(): Boolean {
        val pushHoursList = pushHourParser.convertFormattedStringToHours(pushHours)
        val calendar = Calendar.getInstance()
        val currentDay = calendar[Calendar.DAY_OF_YEAR]
        val currentHour = calendar[Calendar.HOUR_OF_DAY]
        for (hour in pushHoursList) {
            if (currentHour == hour && isNotNotifiedAt(currentDay, currentHour)) {
                BuzzLog.d(TAG, "BuzzAdPush needToNotify true")
                return true
            }
        }
        BuzzLog.d(TAG, "BuzzAdPush needToNotify false")
        return false
    }

    /**
     * The request is asynchronous, so the listener is called later from the Retrofit callback, not
     * before this method returns.
     */
    fun fetchPushHoursOption(context: Context, onFetchResultListener: OnFetchResultListener) {
        BuzzLog.d(TAG, "BuzzAdPush fetchPushHoursOption")
        val userProfile = authManager.userProfile
        val pushParams = PushParams(context, appId, userProfile)
        val call: Call<PushRemoteConfig> = retrofit.fetchConfig(pushParams.toMap())
        call.enqueue(object : Callback<PushRemoteConfig> {
            override fun onResponse(call: Call<PushRemoteConfig>, response: Response<PushRemoteConfig>) {
                if (response.isSuccessful) {
                    val remoteConfig: PushRemoteConfig? = response.body()
                    BuzzLog.d(TAG, "BuzzAdPush pushRemoteConfig = $remoteConfig")
                    // Success requires an HTTP success with a body whose configs list is non-null
                    // and non-empty; an empty list is handled like a failed call.
                    if (remoteConfig != null && !remoteConfig.configs.isNullOrEmpty()) {
                        saveRemoteConfig(remoteConfig)
                        onFetchResultListener.onFetchSuccess()
                    } else {
                        BuzzLog.e(TAG, "Fetch notifications empty response")
                        // Storing the defaults also stamps the last-fetched time, so needToFetch
                        // stays false for the next 24 hours unless the option string parses empty.
                        resetPushHoursOption()
                        onFetchResultListener.onFetchFail()
                    }
                } else {
                    BuzzLog.e(TAG, "Fetch notifications empty response")
                    resetPushHoursOption()
                    onFetchResultListener.onFetchFail()
                }
            }

            // Network or conversion errors take the same fallback path as a bad response.
            override fun onFailure(call: Call<PushRemoteConfig>, t: Throwable) {
                BuzzLog.e(TAG, "Failed to fetch notifications.", t)
                resetPushHoursOption()
                onFetchResultListener.onFetchFail()
            }
        })
    }

    /**
     * Re-parses the stored option string on every read; an unset key becomes an empty string, and
     * the parse result of that string decides needToFetch.
     */
    val pushHoursOption: List<Int>
        get() {
            return pushHourParser.convertFormattedStringToHours(getStoredPushHoursOption())
        }

    private fun getStoredPushHoursOption(): String =
        dataStore.get(hoursOptionKey, String::class.java) ?: ""

    fun setLastNotifiedAt() {
        val calendar = Calendar.getInstance()
        dataStore.set(lastNotifiedAtKey, calendar.timeInMillis)
    }

    fun setPushEnabled(enable: Boolean) {
        dataStore.set(enabledKey, enable)
    }

    val isPushEnabled: Boolean
        get() = dataStore.get(enabledKey, Boolean::class.java) ?: false

    /**
     * Stores the hours in the parser's string form and also resets the last-fetched stamp to now,
     * which pushes back the next fetch by 24 hours.
     */
    fun setPushHours(hours: List<Int>) {
        dataStore.set(hoursKey, pushHourParser.convertHoursToFormattedString(hours))
        setLastFetchedAt(System.currentTimeMillis())
    }

    val pushHours: String
        get() = dataStore.get(hoursKey, String::class.java) ?: ""

    fun setPushHoursOption(pushHoursOption: String) {
        dataStore.set(hoursOptionKey, pushHoursOption)
        setLastFetchedAt(System.currentTimeMillis())
    }

    // Falls back to a built-in default config (09:00, 17:00, 21:00) when fetching fails.
    private fun resetPushHoursOption() {
        setPushRemoteConfig(JSONObject("{\n    \"configs\": [\n        {\n            \"title\": \"\ub9ac\uc6cc\ub4dc \uad11\uace0 \uad6c\ub3c5\ud558\uae30\",\n            \"description\": \"\uc624\uc9c1 \ud55c \uc2dc\uac04, \ub108\ubb34 \uc26c\uc6b4 \ud3ec\uc778\ud2b8 \uc313\uae30 \ucc38\uc5ec\ud558\uc138\uc694!\",\n            \"schedule_hour_minute\": \"09:00\"\n        },\n        {\n            \"title\": \"\ub9ac\uc6cc\ub4dc \uad11\uace0 \uad6c\ub3c5\ud558\uae30\",\n            \"description\": \"\uc624\uc9c1 \ud55c \uc2dc\uac04, \ub108\ubb34 \uc26c\uc6b4 \ud3ec\uc778\ud2b8 \uc313\uae30 \ucc38\uc5ec\ud558\uc138\uc694!\",\n            \"schedule_hour_minute\": \"17:00\"\n        },\n        {\n            \"title\": \"\ub9ac\uc6cc\ub4dc \uad11\uace0 \uad6c\ub3c5\ud558\uae30\",\n            \"description\": \"\uc624\uc9c1 \ud55c \uc2dc\uac04, \ub108\ubb34 \uc26c\uc6b4 \ud3ec\uc778\ud2b8 \uc313\uae30 \ucc38\uc5ec\ud558\uc138\uc694!\",\n            \"schedule_hour_minute\": \"21:00\"\n        }\n    ]\n}"))

        // Rebuilds the option string by reading the just-stored JSON back through
        // pushRemoteConfig. Each config's hour is appended with a space and the trailing space is
        // trimmed, so three configs give three space-separated values.
        val hoursOption = StringBuilder("")
        val remoteConfig = pushRemoteConfig ?: null
        remoteConfig?.configs?.let{
            currentConfig ->
            for ( i in currentConfig ) hoursOption.append(i.hour).append(" ")
        }
        setPushHoursOption(hoursOption.trim().toString())
    }

    /**
     * Deserializes the stored JSON with a new Gson on each read; returns null when nothing has
     * been stored.
     */
    val pushRemoteConfig: PushRemoteConfig?
        get() {
            val gson = Gson()
            val json = dataStore.get(remoteConfigKey, String::class.java)
            return if (json != null) {
                gson.fromJson(json, PushRemoteConfig::class.java)
            } else {
                null
            }
        }

    fun setPushRemoteConfig(jsonObject: JSONObject) {
        dataStore.set(remoteConfigKey, jsonObject.toString())
    }

    private fun setLastFetchedAt(lastFetchedAt: Long) {
        dataStore.set(lastFetchedAtKey, lastFetchedAt)
    }

    private fun getLastFetchedAt(): Long? {
        return dataStore.get(lastFetchedAtKey, Long::class.java)
    }

    private fun saveRemoteConfig(remoteConfig: PushRemoteConfig) {
        val gson = Gson()
        // The body is serialized with Gson and stored, then read back below, so the option string
        // is derived from the stored copy in the same way as in resetPushHoursOption.
        setPushRemoteConfig(JSONObject(gson.toJson(remoteConfig)))

        val hoursOption = StringBuilder("")
        val currentRemoteConfig = pushRemoteConfig ?: null
        currentRemoteConfig?.configs?.let {
            currentConfig ->
            for ( i in currentConfig ) hoursOption.append(i.hour).append(" ")
        }
        setPushHoursOption(hoursOption.trim().toString())
    }

    /**
     * -1 marks a missing record; isNotNotifiedAt treats any value at or below 0 as never notified.
     */
    private fun getLastNotifiedAt() =
        dataStore.get(lastNotifiedAtKey, Long::class.java) ?: -1L

    /**
     * Compares only the day-of-year and hour of the stored time against the given ones. Example: a
     * record at 09:10 on day 120 makes 09:50 that day return false, while 10:00 that day or 09:00
     * on day 121 returns true.
     */
    private fun isNotNotifiedAt(currentDay: Int, currentHour: Int): Boolean {
        val lastNotifiedAt = getLastNotifiedAt()
        return if (lastNotifiedAt <= 0) {
            true
        } else {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = lastNotifiedAt
            (calendar[Calendar.DAY_OF_YEAR] != currentDay) ||
                    (calendar[Calendar.HOUR_OF_DAY] != currentHour)
        }
    }
}
