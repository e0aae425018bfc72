/*
 * Records one ad join: the ad's index, name, package, type code, a millisecond timestamp and a
 * Status. fromJson and toJson convert to and from a JSONObject with the same key names. A stored
 * status is written as its enum name and read back with Status.valueOf, so renaming an enum
 * constant breaks records that were already saved. isExpired compares the timestamp against a
 * fixed seven-day window.
 */
package kr.mibemex.offerwall_sdk.ad;

import java.util.Calendar;

import kr.mibemex.offerwall_sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdJoinData {
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms. The L suffix makes the whole product a long.
     */
    private static final long A_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    private String adIndex;
    private String adName;
    private String packageName;
    private int type;

    private long time;
    private Status status;

    public AdJoinData(String adIndex, String adName, String packageName, int type, long time, Status status) {
        this.adIndex = adIndex;
        this.adName = adName;
        this.packageName = packageName;
        this.type = type;
        this.time = time;
        this.status = status;
    }

    /**
     * Returns null when any key is missing or has the wrong type, so callers must allow for null.
     */
    public static AdJoinData fromJson(JSONObject obj) {
        AdJoinData data = null;
        try {
            data = new AdJoinData(
                    obj.getString("key_ad_index")
                    ,obj.getString("key_ad_name")
                    ,obj.getString("key_package_name")
                    ,obj.getInt("key_ad_type")
                    ,obj.getLong("key_time")
                    ,Status.valueOf(obj.getString("key_status")));
        } catch (JSONException e) {
            Logger.error("AdJoinData", e.getMessage());
        }
        return data;
    }

    /**
     * Returns null when a put fails. The status is written as its enum name.
     */
    public static JSONObject toJson(AdJoinData data) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("key_ad_index", data.getAdIndex());
            obj.put("key_ad_name", data.getAdName());
            obj.put("key_package_name", data.getPackageName());
            obj.put("key_ad_type", data.getType());
            obj.put("key_time", data.getTime());
            obj.put("key_status", data.getStatus().toString());
        } catch (JSONException e) {
            Logger.error("AdJoinData", e.getMessage());
            obj = null;
        }
        return obj;
    }

    public String getAdIndex() {
        return adIndex;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getAdName() {
        return adName;
    }

    public int getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public Status getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    /**
     * Compares against the current wall-clock time. An entry is expired once 7 days or more have
     * passed: exactly 604,800,000 ms after time already counts.
     */
    public boolean isExpired() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        return currentTime - time >= A_WEEK_MILLIS;
    }

    /**
     * Life cycle of a join. The two COMPLETE_* states are never removed by
     * AdJoinList.removeExpired.
     */
    public enum Status {
        JOIN
        ,AFF_NO_RESPONSE
        ,COMPLETE_SUCCESS
        ,COMPLETE_FAIL
    }
}
