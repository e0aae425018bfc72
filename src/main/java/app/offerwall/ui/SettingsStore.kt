/*
 * Wraps one private SharedPreferences file behind a singleton that is created on first use from
 * the application context. The companion helpers read feature flags with fixed defaults and
 * replace the stored set of prefixed parameters. The instance methods read values with defaults
 * and write typed values with synchronous commits.
 */
package app.offerwall.ui

import android.content.Context
import android.content.SharedPreferences

class SettingsStore(context: Context) {

    companion object {

        var instance: SettingsStore? = null

        /**
         * The store is created on the first call and reused afterwards; using the application
         * context keeps it from holding on to an activity.
         */
        fun getInstance(context: Context): SettingsStore {
            if (instance == null) {
                instance = SettingsStore(context.applicationContext)
            }
            return instance!!
        }

        fun saveParameters(context: Context, parameters: Map<String, String>?) {

            val store = getInstance(context)

            //기존에 저장된 파라미터 제거
            for (entry in store.preferences.all) {
                // Only String values under the prefix are removed, and each removal commits on its
                // own, so keys missing from the new map do not survive.
                if (entry.key.startsWith("parameters_") && entry.value is String) {
                    store.preferences.edit().remove(entry.key).commit()
                }
            }
            //새로 전달된 파라미터 저장
            if (parameters != null) {
                val validParameters = mutableMapOf<String, String>()
                for (entry in parameters.entries) {
                    // Entries with an empty key or value are dropped: {"uid":"42","x":""} stores
                    // only parameters_uid = 42. A null map simply leaves the prefix cleared.
                    if (!entry.key.isNullOrEmpty() && !entry.value.isNullOrEmpty()) {
                        validParameters[entry.key] = entry.value
                    }
                }
                for (entry in validParameters.entries) {
                    val key = "parameters_" + entry.key
                    val value = entry.value
                    store.putValue(key, value)
                }
            }
        }

        fun isRewardEnabled(context: Context): Boolean {

            val preferences = getInstance(context).preferences

            //적립 기능 사용여부 (기본값: true)
            return preferences.getBoolean("rewardEnable", true)
        }

        fun instance(context: Context): SettingsStore = getInstance(context)

        fun isTimerEnabled(context: Context): Boolean =
            //타이머 사용여부 (기본값: true)
            getInstance(context).preferences.getBoolean("timerEnable", true)

        fun isTestMode(context: Context): Boolean {

            val store = getInstance(context)

            //테스트 모드 (기본값: false)
            return store.getBoolean("testMode")
        }
    }

    val preferences: SharedPreferences =
        context.getSharedPreferences("NewspicOfferwall", Context.MODE_PRIVATE)

    /**
     * A missing key reads as false.
     */
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun getInt(key: String, defValue: Int): Int = preferences.getInt(key, defValue)

    fun getFloat(key: String, defValue: Float): Float = preferences.getFloat(key, defValue)

    /**
     * Handles String, Boolean, Int, Long and Float; any other type writes nothing, yet commit
     * still runs and its result is returned.
     */
    fun putValue(key: String, value: Any): Boolean {
        val editor: SharedPreferences.Editor = preferences.edit()
        if (value is String) {
            editor.putString(key, value)
        } else if (value is Boolean) {
            editor.putBoolean(key, value)
        } else if (value is Int) {
            editor.putInt(key, value)
        } else if (value is Long) {
            editor.putLong(key, value)
        } else if (value is Float) {
            editor.putFloat(key, value)
        }
        return editor.commit()
    }
}
