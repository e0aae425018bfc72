package com.zenvitec.buzzad.benefit.core.io

import android.content.Context
import android.content.SharedPreferences

/**
 * DataStore over one private SharedPreferences file.
 */
class PreferenceStore(context: Context, name: String) : DataStore {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String, type: Class<T>): T? {
        if (!preferences.contains(key)) {
            return null
        }
        val value = preferences.all[key] ?: return null
        return when {
            type.isInstance(value) -> value as T
            (type == java.lang.Long::class.java || type == Long::class.javaPrimitiveType) && value is Number -> value.toLong() as T
            (type == java.lang.Integer::class.java || type == Int::class.javaPrimitiveType) && value is Number -> value.toInt() as T
            (type == java.lang.Boolean::class.java || type == Boolean::class.javaPrimitiveType) && value is Boolean -> value as T
            else -> null
        }
    }

    override fun set(key: String, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    override fun delete(key: String) {
        preferences.edit().remove(key).apply()
    }
}
