/*
 * Video ad model that Gson fills from JSON keys given by @SerializedName, and that Parcelable code
 * carries between Android components through CREATOR, the Parcel constructor and writeToParcel.
 * The VideoAd getters are answered straight from these fields, with fixed fallbacks when
 * minimumTime is absent. The nested MinimumTime turns a rule type, a rule value and the video
 * length into a whole number of seconds, never below 1.
 */
package com.zenvitec.buzzad.benefit.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VastVideoAd extends VideoAd {
    /**
     * Rebuilds instances from a Parcel by calling the protected Parcel constructor, so it depends
     * on the read order there matching writeToParcel.
     */
    public static final Creator<VastVideoAd> CREATOR = new Parcelable.Creator<VastVideoAd>() {
        @Override
        public VastVideoAd createFromParcel(Parcel in) {
            return new VastVideoAd(in);
        }

        @Override
        public VastVideoAd[] newArray(int size) {
            return new VastVideoAd[size];
        }
    };

    @SerializedName("final_landing_beacon")
    private String finalLandingBeacon;
    @SerializedName("minimum_time")
    private MinimumTime minimumTime;
    @SerializedName("postback_url")
    private String postbackUrl;
    @SerializedName("session_id")
    private String sessionId;
    /**
     * JSON key "visible_final" feeds this flag; a missing key leaves the primitive default false.
     */
    @SerializedName("visible_final")
    private boolean showLandingPageOnOverlay;

    /**
     * Reads must follow exactly the order writeToParcel writes: minimumTime, finalLandingBeacon,
     * postbackUrl, sessionId, then the flag as an int. Reordering one side silently shifts every
     * later field.
     */
    protected VastVideoAd(Parcel in) {
        this.minimumTime = (MinimumTime) in.readSerializable();
        this.finalLandingBeacon = in.readString();
        this.postbackUrl = in.readString();
        this.sessionId = in.readString();
        // The boolean travels as an int, where 1 means true and any other value means false.
        this.showLandingPageOnOverlay = in.readInt() == 1;
    }

    public String getFinalLandingBeacon() {
        return finalLandingBeacon;
    }

    @Override
    public int getMinimumTimeInSecond(long videoDuration) {
        // Without a rule the answer is 1 second; otherwise MinimumTime computes it from the video
        // duration in milliseconds.
        return minimumTime == null ? 1 : minimumTime.makeMinimumTimeInSecond(videoDuration);
    }

    @Override
    public String getMinimumTimeType() {
        // An absent rule reports an empty type and a value of -1, which callers can tell apart
        // from real rule data.
        return minimumTime == null ? "" : minimumTime.type;
    }

    @Override
    public int getMinimumTimeValue() {
        return minimumTime == null ? -1 : minimumTime.value;
    }

    @Override
    public Map<String, String> getPostbackParams() {
        // A new map is built on each call, so callers may change it freely; the value is null when
        // sessionId was never set.
        Map<String, String> map = new HashMap<>();
        map.put("session_id", sessionId);
        return map;
    }

    @Override
    public String getPostbackUrl() {
        return postbackUrl;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public boolean isShowLandingPageOnOverlay() {
        return showLandingPageOnOverlay;
    }

    @Override
    public boolean isValid() {
        // The boolean flag is not checked because a primitive always has a value; the four
        // reference fields must all be present.
        return this.minimumTime != null
            && this.finalLandingBeacon != null
            && this.postbackUrl != null
            && this.sessionId != null;
    }

    @Override
    public Map<String, Object> toMap() {
        // Holds the MinimumTime object itself, not its type and value.
        Map<String, Object> map = new HashMap<>();
        map.put("minimumTime", minimumTime);
        map.put("finalLandingBeacon", finalLandingBeacon);
        map.put("sessionId", sessionId);
        map.put("showLandingPageOnOverlay", showLandingPageOnOverlay);

        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeSerializable is used because MinimumTime implements Serializable rather than
        // Parcelable.
        dest.writeSerializable(minimumTime);
        dest.writeString(finalLandingBeacon);
        dest.writeString(postbackUrl);
        dest.writeString(sessionId);
        dest.writeInt(showLandingPageOnOverlay ? 1 : 0);
    }

    /**
     * Rule deciding how long the video must play, selected by type with value as its parameter.
     */
    public static class MinimumTime implements Serializable {

        /**
         * A fixed serialVersionUID keeps the serialized form that travels inside a Parcel readable
         * after the class changes.
         */
        private static final long serialVersionUID = 3567879956093139766L;
        @SerializedName("type")
        public String type;
        @SerializedName("value")
        public int value;

        private MinimumTime(String type, int value) {
            this.type = type;
            this.value = value;
        }

        /* Ad duration 가 낮은 경우가 존재해서 millisecond 가 나올 수 있다. 해당 값들의 경우에도 minimum time 이 1 이상을 보장한다 */
        public  int makeMinimumTimeInSecond(long durationMillis) {
            // Milliseconds become whole seconds by integer division, so 30500 ms gives 30 and 400
            // ms gives 0.
            int duration = (int) (adjustDuration(durationMillis)/1000);
            int minimumTimeInSecond = duration;
            // A type that matches no case keeps the full duration as the result.
            switch (type) {
                case "play_start":
                    minimumTimeInSecond = 1;
                    break;
                case "play_end":
                    minimumTimeInSecond = duration;
                    break;
                case "percentage":
                    // Integer arithmetic rounds down: a 30 s video at value 33 gives 990 / 100 = 9
                    // seconds.
                    minimumTimeInSecond = duration * value / 100;
                    break;
                case "time":
                    minimumTimeInSecond = value;
                    break;
            }
            // No rule may ask for more than the video's length: type "time" with value 45 on a 30
            // s video gives 30.
            minimumTimeInSecond = minimumTimeInSecond > duration ? duration : minimumTimeInSecond;
            // The floor of 1 covers a duration that rounds to 0 seconds as well as zero or
            // negative values.
            return minimumTimeInSecond > 0 ? minimumTimeInSecond : 1;
        }

        private long adjustDuration(long durationMillis) {
            // A negative duration counts as 0, so the result above falls back to 1.
            return durationMillis < 0 ? 0 : durationMillis;
        }
    }
}
