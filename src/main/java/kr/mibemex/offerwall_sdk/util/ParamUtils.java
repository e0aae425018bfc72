package kr.mibemex.offerwall_sdk.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the server's JSON fields with a fallback when a field is absent.
 */
public class ParamUtils {
    public static String getString(JSONObject json, String key, String defValue) {
        return json == null || json.isNull(key) ? defValue : json.optString(key, defValue);
    }

    public static int getInt(JSONObject json, String key, int defValue) {
        return json == null ? defValue : json.optInt(key, defValue);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
