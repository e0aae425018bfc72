/*
 * Converts push hours between an hour number, a localized AM/PM label and a space-separated string
 * of hours for storage.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.lib.BuzzLog
import java.util.ArrayList
import java.util.StringTokenizer

class PushHourParser(val context: Context) {
    private val tag = "PushHourParser"
    private val amStringRes = R.string.bz_notiplus_settings_am
    private val pmStringRes = R.string.bz_notiplus_settings_pm

    fun convertHourToString(hour: Int): String {
        // The hour is folded to 0–23, then to a 12-hour value. For example, 13 gives PM with 1, 0
        // gives AM with 12, and 12 gives PM with 12.
        val hour = hour % 24
        val amPmStringRes = if (hour < 12) amStringRes else pmStringRes
        val h = hour % 12
        val hourValue = if (h == 0) 12 else h
        return context.getString(amPmStringRes, hourValue)
    }

    fun convertFormattedStringToHours(formatedString: String) : List<Int> {
        val pushRemoteConfigHours = ArrayList<Int>()
        // Splits on whitespace. Tokens that don't parse are logged and skipped, so "9 x 21" gives
        // [9, 21].
        val stringTokenizer = StringTokenizer(formatedString)
        while (stringTokenizer.hasMoreTokens()) {
            try {
                pushRemoteConfigHours.add(stringTokenizer.nextToken().toInt())
            } catch (e: NumberFormatException) {
                BuzzLog.e(tag, e)
            }
        }
        return pushRemoteConfigHours
    }

    /**
     * This is the inverse of the parser above: [9, 21] gives "9 21", and an empty list gives "".
     */
    fun convertHoursToFormattedString(hours : List<Int>) : String {
        var pushHourSetting = ""
        for (hour in hours) {
            pushHourSetting += "$hour "
        }
        return pushHourSetting.trim()
    }
}
