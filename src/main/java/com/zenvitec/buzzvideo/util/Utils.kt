package com.zenvitec.buzzvideo.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.PowerManager

/**
 * Device state the player's middlewares check before loading, rewarding or auto-playing.
 */
internal object Utils {
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @Suppress("DEPRECATION")
    fun isWifi(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo ?: return false
        return info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    fun isScreenOn(context: Context): Boolean {
        val manager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return manager?.isInteractive == true
    }
}
