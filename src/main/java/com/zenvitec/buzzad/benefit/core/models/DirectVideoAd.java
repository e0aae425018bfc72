/*
 * Video ad built from JSON by Gson or restored from a Parcel, holding click, line item, unit,
 * video and session identifiers plus tracking, landing and postback URLs. Its values are split
 * into two maps: video and session ids go with the postback, while click, line item and unit ids
 * go with playtime tracking. The ad is valid only when every string field is present. The minimum
 * watch time is a fixed number that ignores the video length. writeToParcel and the private Parcel
 * constructor must keep the same field order.
 */
package com.zenvitec.buzzad.benefit.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class DirectVideoAd extends VideoAd {
    @SerializedName("rawDataClickId")
    private String clickId;

    @SerializedName("lineitemId")
    private String lineitemId;

    @SerializedName("unitId")
    private String unitId;

    @SerializedName("playtimeUrl")
    private String playTimeTrackingUrl;

    @SerializedName("landingUrl")
    private String landingUrl;

    @SerializedName("postbackUrl")
    private String postbackUrl;

    @SerializedName("videoId")
    private String videoId;

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("minimumTime")
    private int minimumTime;

    @SerializedName("visible_final")
    private boolean visibleFinal;

    @Override
    public boolean isValid() {
        // All eight string fields must be non-null. minimumTime and visibleFinal are not checked,
        // so a minimum time of 0 still counts as valid.
        return clickId != null
                && lineitemId != null
                && unitId != null
                && playTimeTrackingUrl != null
                && landingUrl != null
                && postbackUrl != null
                && videoId != null
                && sessionId != null;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    @Override
    public boolean isShowLandingPageOnOverlay() {
        return visibleFinal;
    }

    @Override
    public String getPostbackUrl() {
        return postbackUrl;
    }

    @Override
    public Map<String, String> getPostbackParams() {
        // A new map is built on each call. Its values can be null on an invalid ad, because
        // HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("cpy_video_id", videoId);
        params.put("session_id", sessionId);
        return params;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getMinimumTimeType() {
        // Always the literal "time"; getMinimumTimeValue and getMinimumTimeInSecond both report
        // the same minimumTime number.
        return "time";
    }

    @Override
    public int getMinimumTimeValue() {
        return minimumTime;
    }

    @Override
    public int getMinimumTimeInSecond(long duration) {
        // The duration is ignored, so with minimumTime 10 both a 30-second and a 300-second video
        // return 10.
        return minimumTime;
    }

    public Map<String, String> getPlayTimeParams() {
        Map<String, String> params = new HashMap<>();
        params.put("raw_data_click_id", clickId);
        params.put("lineitem_id", lineitemId);
        params.put("unit_id", unitId);
        return params;
    }

    public String getPlayTimeTrackingUrl() {
        return playTimeTrackingUrl;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("clickId", clickId);
        map.put("lineitemId", lineitemId);
        map.put("unitId", unitId);
        map.put("playTimeTrackingUrl", playTimeTrackingUrl);
        map.put("landingUrl", landingUrl);
        map.put("postbackUrl", postbackUrl);
        map.put("videoId", videoId);
        map.put("sessionId", sessionId);
        map.put("minimumTime", minimumTime);
        map.put("showLandingPageOnOverlay", visibleFinal);
        return map;
    }

    // Parcelable
    public static final Parcelable.Creator<DirectVideoAd> CREATOR = new Parcelable.Creator<DirectVideoAd>() {
        @Override
        public DirectVideoAd createFromParcel(Parcel in) {
            return new DirectVideoAd(in);
        }

        @Override
        public DirectVideoAd[] newArray(int size) {
            return new DirectVideoAd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes eight strings, then minimumTime, then the flag. The private constructor reads
        // them back in exactly this order, so adding or moving a field means changing both places.
        parcel.writeString(clickId);
        parcel.writeString(lineitemId);
        parcel.writeString(unitId);
        parcel.writeString(playTimeTrackingUrl);
        parcel.writeString(landingUrl);
        parcel.writeString(postbackUrl);
        parcel.writeString(videoId);
        parcel.writeString(sessionId);
        parcel.writeInt(minimumTime);
        // The flag travels as an int, 1 for true and 0 for false.
        parcel.writeInt(visibleFinal ? 1 : 0);
    }

    private DirectVideoAd(Parcel in) {
        clickId = in.readString();
        lineitemId = in.readString();
        unitId = in.readString();
        playTimeTrackingUrl = in.readString();
        landingUrl = in.readString();
        postbackUrl = in.readString();
        videoId = in.readString();
        sessionId = in.readString();
        minimumTime = in.readInt();
        // Any value other than 1 reads back as false.
        visibleFinal = (in.readInt() == 1);
    }
}
