package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ad server's envelope: code "0" is success, and result holds the ads and the settings the
 * SDK applies.
 */
public class AdsResponseRaw {
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private Result result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        @SerializedName("ads")
        private List<Ad> ads;
        @SerializedName("settings")
        private Settings settings;

        public List<Ad> getAds() {
            return ads;
        }

        public void setAds(List<Ad> ads) {
            this.ads = ads;
        }

        public Settings getSettings() {
            return settings;
        }
    }
}
