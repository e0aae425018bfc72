package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvitec.lib.BuzzLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK server's address and the parameters every SDK request carries. The base URL is a
 * setting: the system property com.zenvitec.buzzscreen.sdk.host, unless changeBaseUrl stored one.
 */
public class BuzzScreenApi {
    private static final String TAG = "BuzzScreenApi";
    private static final String PREFS = "BuzzScreenApi";
    private static final String KEY_BASE_URL = "base_url";
    static final String CONTENT_CONFIG_PATH = "content/config/";

    private static String baseUrl;

    public static String getBaseUrl() {
        if (baseUrl == null) {
            baseUrl = System.getProperty("com.zenvitec.buzzscreen.sdk.host", "https://api.zenvitec.invalid/");
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /** Stores a new server address; it holds from now on and after a restart. */
    public static void changeBaseUrl(Context context, String url) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_BASE_URL, url).apply();
        baseUrl = url;
    }

    /** Forgets the address read so far, so the host setting is read again when the SDK is started anew. */
    static void resetForTest() {
        baseUrl = null;
    }

    static void loadBaseUrl(Context context) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_BASE_URL, null);
        if (!TextUtils.isEmpty(stored)) {
            baseUrl = stored;
        }
    }

    public static String getUrl(String path) {
        return getBaseUrl() + path;
    }

    public static void addSDKParams(Context context, Map<String, String> params) {
        BuzzScreen buzzScreen = BuzzScreen.getInstance();
        UserProfile userProfile = buzzScreen.getUserProfile();
        params.put("app_id", buzzScreen.getAppKey());
        params.put("unit_id", buzzScreen.getUnitId());
        params.put("package", context.getPackageName());
        params.put("sdk_version", Integer.toString(BuzzScreen.SDK_VERSION));
        params.put("unit_device_token", userProfile.getUserId());
        params.put("device_id", Integer.toString(userProfile.getUserDeviceId()));
    }

    /** Sends the bookmarks and the followed and unfollowed channels to the server. */
    public static void postCampaignConfig(Context context) {
        PreferenceStore store = BuzzScreen.getInstance().getPreferenceStore();
        Map<String, String> params = new HashMap<>();
        addSDKParams(context, params);
        params.put("bookmarks", store.getString(PrefKey.BOOKMARKS, ""));
        params.put("followings", store.getString(PrefKey.FOLLOWING_CHANNELS, ""));
        params.put("unfollowings", store.getString(PrefKey.UNFOLLOWING_CHANNELS, ""));
        RequestManager.addToRequestQueue(ApiRequest.makeRequest(Request.Method.POST, getUrl(CONTENT_CONFIG_PATH), null, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        BuzzLog.d(TAG, "content config sent");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        BuzzLog.w(TAG, "content config not sent", error);
                    }
                }));
    }

    /** Once per install: takes the bookmarks and channel lists the server holds for this user. */
    public static void pullContentConfigsIfNecessary(Context context) {
        final PreferenceStore store = BuzzScreen.getInstance().getPreferenceStore();
        if (store.getBoolean(PrefKey.CONTENT_CONFIG_PULLED, false)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        addSDKParams(context, params);
        RequestManager.addToRequestQueue(ApiRequest.makeRequest(Request.Method.GET, getUrl(CONTENT_CONFIG_PATH), null, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject config = response.optJSONObject("config");
                        if (config == null) {
                            return;
                        }
                        store.putString(PrefKey.BOOKMARKS, config.optString("bookmarks", ""));
                        store.putString(PrefKey.FOLLOWING_CHANNELS, config.optString("followings", ""));
                        store.putString(PrefKey.UNFOLLOWING_CHANNELS, config.optString("unfollowings", ""));
                        store.putBoolean(PrefKey.CONTENT_CONFIG_PULLED, true);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        BuzzLog.w(TAG, "content config not pulled", error);
                    }
                }));
    }
}
