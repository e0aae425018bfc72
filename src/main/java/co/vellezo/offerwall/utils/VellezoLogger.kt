package co.vellezo.offerwall.utils

import android.util.Log

/**
 * The SDK's log, tag "VelleZo". Each level is switched on and off by Vellezo.setDebugEnabled.
 * Messages are String.format patterns; a bad pattern logs the pattern itself.
 */
object VellezoLogger {
    private const val TAG = "VelleZo"
    private var useInfoLog = false
    private var useTraceLog = false
    private var useWarnLog = false
    private var useErrorLog = false

    @JvmStatic fun setUseInfoLog(use: Boolean) { useInfoLog = use }
    @JvmStatic fun setUseTraceLog(use: Boolean) { useTraceLog = use }
    @JvmStatic fun setUseWarnLog(use: Boolean) { useWarnLog = use }
    @JvmStatic fun setUseErrorLog(use: Boolean) { useErrorLog = use }

    @JvmStatic
    fun i(format: String?, vararg args: Any?) {
        if (useInfoLog) Log.i(TAG, format(format, args))
    }

    @JvmStatic
    fun d(format: String?, vararg args: Any?) {
        if (useTraceLog) Log.d(TAG, format(format, args))
    }

    @JvmStatic
    fun e(format: String?, vararg args: Any?) {
        if (useErrorLog) Log.e(TAG, format(format, args))
    }

    private fun format(format: String?, args: Array<out Any?>): String {
        if (format == null) return "null"
        return try {
            if (args.isEmpty()) format else String.format(format, *args)
        } catch (e: Exception) {
            format
        }
    }
}
