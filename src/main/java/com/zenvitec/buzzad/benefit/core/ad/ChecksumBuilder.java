/*
 * Builds an MD5 checksum over ad reward details. Chained setters collect device, app and campaign
 * values, and build joins them into one colon-separated string starting with "buz" and returns its
 * lowercase hex digest. Setters may be called in any order or skipped. An unset string appears as
 * the text null and an unset number as 0. build only reads fields, so the builder can produce
 * several checksums.
 */
package com.zenvitec.buzzad.benefit.core.ad;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ChecksumBuilder {

    private String deviceId;
    private String ifa;
    private String unitDeviceToken;
    private String appId;
    private String campaignId;
    private String campaignType;
    private String campaignName;
    private String campaignOwnerId;
    private String campaignIsMedia;
    private int slot;
    private int reward;
    private int baseReward;

    private String md5(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // The text is encoded with the platform default charset before hashing.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toString((messageDigest[i] & 0xFF) + 0x100, 16).substring(1));
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, in which case build also returns null.
        return null;
    }

    public ChecksumBuilder appId(String appId) {
        this.appId = appId;
        return this;
    }

    public ChecksumBuilder baseReward(int baseReward) {
        this.baseReward = baseReward;
        return this;
    }

    public String build() {
        // This format fixes the field order, and Locale.US keeps the %d values in ASCII digits.
        // Example: slot 2, reward 5 and baseReward 1 end the string with :2:5:1.
        String format = String.format(Locale.US, "buz:%s:%s:%s:%s:%s:%s:%s:%s:%s:%d:%d:%d",
                deviceId, ifa, unitDeviceToken, appId,
                campaignId, campaignType, campaignName, campaignOwnerId, campaignIsMedia,
                slot, reward, baseReward
        );
        return md5(format);
    }

    public ChecksumBuilder campaignId(String campaignId) {
        this.campaignId = campaignId;
        return this;
    }

    public ChecksumBuilder campaignIsMedia(String campaignIsMedia) {
        this.campaignIsMedia = campaignIsMedia;
        return this;
    }

    public ChecksumBuilder campaignName(String campaignName) {
        this.campaignName = campaignName;
        return this;
    }

    public ChecksumBuilder campaignOwnerId(String campaignOwnerId) {
        this.campaignOwnerId = campaignOwnerId;
        return this;
    }

    public ChecksumBuilder campaignType(String campaignType) {
        this.campaignType = campaignType;
        return this;
    }

    public ChecksumBuilder deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ChecksumBuilder ifa(String ifa) {
        this.ifa = ifa;
        return this;
    }

    public ChecksumBuilder reward(int reward) {
        this.reward = reward;
        return this;
    }

    public ChecksumBuilder slot(int slot) {
        this.slot = slot;
        return this;
    }

    public ChecksumBuilder unitDeviceToken(String unitDeviceToken) {
        this.unitDeviceToken = unitDeviceToken;
        return this;
    }
}
