package co.vellezo.offerwall

import android.content.Context
import android.content.SharedPreferences

/**
 * Offerwall state kept between launches: the server clock gap, the expiry of the ad list and of
 * the reward tooltip, and the last reward totals. Before initialization nothing is stored and
 * every read gives its default.
 */
class PreferenceManager {
    companion object {
        enum class Field(val key: String) {
            SERVER_TIME_GAP("server_time_gap"),
            AD_LIST_EXPIRED_AT("ad_list_expired_at"),
            TOOL_TIP_EXPIRED_AT("tool_tip_expired_at"),
            TOTAL_VALID_REWARDS("total_valid_rewards")
        }

        private val preferences: SharedPreferences?
            get() = VellezoInternal.shared?.context?.getSharedPreferences("vellezo_offerwall", Context.MODE_PRIVATE)

        fun getLong(field: Field, defaultValue: Long): Long = preferences?.getLong(field.key, defaultValue) ?: defaultValue

        fun setLong(field: Field, value: Long) {
            preferences?.edit()?.putLong(field.key, value)?.apply()
        }

        fun getString(field: Field): String? = preferences?.getString(field.key, null)

        fun setString(field: Field, value: String?) {
            preferences?.edit()?.putString(field.key, value)?.apply()
        }
    }
}
