package kr.mibemex.offerwall_sdk.network;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's JSON answer: result code "S" is a success; the other fields hold the messages to
 * show. A missing or unreadable body has no result code.
 */
public class ApiResponse2 {
    public String resultCode = "";
    public String resultMessage = "";
    public String errorTitle = "";
    public String errorMessage = "";
    public String title = "";
    public String message = "";

    private JSONObject json = new JSONObject();

    public ApiResponse2(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            json = new JSONObject(body);
            resultCode = json.optString("result");
            resultMessage = json.optString("result_message");
            errorTitle = json.optString("error_title");
            errorMessage = json.optString("error_message");
            title = json.optString("title");
            message = json.optString("message");
        } catch (JSONException e) {
            json = new JSONObject();
        }
    }

    public boolean isSuccess() {
        return "S".equals(resultCode);
    }

    public boolean hasResult() {
        return !TextUtils.isEmpty(resultCode);
    }

    public boolean hasAlertMessage() {
        return !TextUtils.isEmpty(message);
    }

    public boolean hasErrorMessage() {
        return !TextUtils.isEmpty(errorMessage);
    }

    public JSONObject getJson() {
        return json;
    }

    /** The value as text, or null when absent. */
    public String getValue(String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    public String getString(String key) {
        return json.optString(key);
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key);
    }

    public JSONArray getJSONArray(String key) throws JSONException {
        return json.getJSONArray(key);
    }

    public JSONObject getJSONObject(String key) throws JSONException {
        return json.getJSONObject(key);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
