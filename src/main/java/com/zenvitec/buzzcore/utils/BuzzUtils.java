package com.zenvitec.buzzcore.utils;

import android.webkit.WebSettings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Reward slot and checksum (the same rules as lib.apiclient.ClickUrlEncoder) and common web view
 * settings.
 */
public final class BuzzUtils {

    private BuzzUtils() {
    }

    /** The start of the current hour in epoch seconds, moved by offset hours. */
    public static int getSlotTime(int offset) {
        return (int) ((System.currentTimeMillis() / 1000) / 3600 + offset) * 3600;
    }

    /** md5 of "buz:" and the values joined by ':', as the server verifies it. */
    public static String checkGenerate(String deviceId, String ifa, String userId, String unitId, String campaignId,
                                       String campaignType, String campaignName, String ownerId, String isMedia,
                                       int slot, int reward, int baseReward) {
        String input = String.format(Locale.US, "buz:%s:%s:%s:%s:%s:%s:%s:%s:%s:%d:%d:%d",
                deviceId, ifa, userId, unitId, campaignId, campaignType, campaignName, ownerId, isMedia,
                slot, reward, baseReward);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(input.getBytes());
            return String.format(Locale.US, "%0" + (hash.length << 1) + "x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static WebSettings getCommonWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        return settings;
    }
}
