package kr.mibemex.offerwall_sdk.util;

import org.json.JSONObject;

public class JsonUtils {
    /** The named object, or an empty one when it is absent. */
    public static JSONObject getObject(JSONObject json, String key) {
        JSONObject value = json == null ? null : json.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }
}
