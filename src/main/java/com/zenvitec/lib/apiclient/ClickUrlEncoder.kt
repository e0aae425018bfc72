/*
 * Fills the placeholder tokens in a click URL with the current hour slot, reward amounts,
 * URL-encoded user and campaign data and an MD5 check value. encode reads several query parameters
 * from the raw URL and joins them with the user id, slot and rewards into one colon-separated
 * string. It hashes that string and then substitutes each token in turn. If anything throws, it
 * returns the raw URL unchanged.
 */
package com.zenvitec.lib.apiclient

import android.net.Uri
import com.google.gson.Gson
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

internal class ClickUrlEncoder(private val gson: Gson) {

    private fun getSlotTime(offset: Int): Int {
        // Integer division floors to whole hours since the epoch, adds offset hours, then scales
        // back to seconds; for example, 7500 s gives 2 h, which becomes 7200.
        return ((System.currentTimeMillis() / 1000) / 3600 + offset).toInt() * 3600
    }

    private fun md5(s: String): String {
        try {
            // Create MD5 Hash
            val digest = MessageDigest.getInstance("MD5")
            digest.update(s.toByteArray())
            val messageDigest = digest.digest()

            // Create Hex String
            return String.format(
                Locale.US,
                "%0" + (messageDigest.size shl 1) + "x",
                BigInteger(1, messageDigest)
            )

        } catch (e: NoSuchAlgorithmException) {
            // This empty result is what replaces __check__ when MD5 is unavailable.
            return ""
        }
    }

    private fun String.replaceIfNotEmpty(
        oldValue: String,
        newValue: String,
        ignoreCase: Boolean = false
    ): String {
        // An empty replacement leaves the token in the URL instead of erasing it, and urlEncode
        // also yields empty on failure.
        return if (newValue.isNotEmpty()) {
            this.replace(oldValue, newValue, ignoreCase)
        } else {
            this
        }
    }

    private fun urlEncode(value: String): String {
        var encodedValue = ""
        try {
            encodedValue = URLEncoder.encode(value, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return encodedValue
    }

    fun encode(
        rawClickUrl: String,
        baseReward: Int,
        reward: Int,
        userId: String,
        campaignExtra: Map<String, String>,
        campaignPayload: String,
        sessionId: String
    ): String {
        try {
            val slotTime = getSlotTime(0)
            val urlObject = Uri.parse(rawClickUrl)
            val deviceId = urlObject.getQueryParameter("device_id")
            val ifa = urlObject.getQueryParameter("ifa")
            val unitId = urlObject.getQueryParameter("unit_id")
            val campaignId = urlObject.getQueryParameter("campaign_id")
            val campaignType = urlObject.getQueryParameter("campaign_type")
            val campaignName = urlObject.getQueryParameter("campaign_name")
            val ownerId = urlObject.getQueryParameter("campaign_owner_id")
            val isMedia = urlObject.getQueryParameter("campaign_is_media")
            // Absent query parameters are formatted as the text "null", and the hash covers the
            // raw userId, not its encoded form.
            val input =
                String.format(Locale.US,
                    "buz:%s:%s:%s:%s:%s:%s:%s:%s:%s:%d:%d:%d",
                    deviceId,
                    ifa,
                    userId,
                    unitId,
                    campaignId,
                    campaignType,
                    campaignName,
                    ownerId,
                    isMedia,
                    slotTime,
                    reward,
                    baseReward
                )
            val check = md5(input)
            return rawClickUrl.replace("__slot__", slotTime.toString())
                .replace("__base_reward__", baseReward.toString())
                .replace("__reward__", reward.toString())
                .replaceIfNotEmpty("__unit_device_token__", urlEncode(userId))
                .replaceIfNotEmpty("__campaign_payload__", urlEncode(campaignPayload))
                .replaceIfNotEmpty("__campaign_extra__", urlEncode(gson.toJson(campaignExtra)))
                .replace("__check__", check)
                .replaceIfNotEmpty("__session_id__", urlEncode(sessionId))
        } catch (ignored: Throwable) {
            // Any failure, including a malformed URL or a Gson error, falls through to return the
            // original URL.
            ignored.printStackTrace()
        }

        // error occurred
        return rawClickUrl
    }
}
