package com.zenvitec.buzzvideo.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.PowerManager

/**
 * Device checks the middlewares and the auto-play rule read before loading or playing.
 */
object Utils {
    fun isNetworkConnected(context: Context): Boolean {
        return activeNetworkInfo(context)?.isConnected == true
    }

    fun isWifi(context: Context): Boolean {
        val networkInfo = activeNetworkInfo(context) ?: return false
        return networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    fun isScreenOn(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return powerManager.isInteractive
    }

    @Suppress("DEPRECATION")
    private fun activeNetworkInfo(context: Context): NetworkInfo? {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        return connectivityManager.activeNetworkInfo
    }
}
