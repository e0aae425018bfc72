package co.vellezo.offerwall

import android.content.Context
import android.content.SharedPreferences

/**
 * Install and launch times of the host app, written once by VellezoInternal.initialize and sent
 * as request headers. A value never written reads as an empty string.
 */
class CorePreferenceManager {
    companion object {
        enum class Field(val key: String) {
            FIRST_INSTALL_TIME("first_install_time"),
            LAST_UPDATE_TIME("last_update_time"),
            FIRST_LAUNCH_TIME("first_launch_time")
        }

        private val preferences: SharedPreferences?
            get() = VellezoInternal.shared?.context?.getSharedPreferences("vellezo_core", Context.MODE_PRIVATE)

        fun getString(field: Field): String = preferences?.getString(field.key, null) ?: ""

        fun setString(field: Field, value: String) {
            preferences?.edit()?.putString(field.key, value)?.apply()
        }
    }
}
