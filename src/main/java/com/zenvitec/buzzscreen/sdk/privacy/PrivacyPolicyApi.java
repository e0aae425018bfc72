/*
 * Wraps the privacy policy endpoint with two static calls on Volley's request queue. A GET reports
 * whether consent is required, along with the text to show, and a POST records the user's answer.
 * Both go through addToRequestQueueWithoutConsent and report back only through the listener they
 * are given, which must not be null. When consent is required, selectLanguage picks a translation
 * from the keys the server sends.
 */
package com.zenvitec.buzzscreen.sdk.privacy;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.ApiRequest;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.BuzzScreenApi;
import com.zenvitec.buzzscreen.sdk.RequestManager;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvitec.lib.BuzzLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyPolicyApi {
    public interface PrivacyPolicyResponseListener {
        /**
         * isRequired false comes with three empty strings. isRequired true comes with the chosen
         * translation's title, content and consent text.
         */
        void onSuccess(boolean isRequired, String title, String content, String consent);

        void onFail();
    }

    public interface ConsentResponseListener {
        void onSuccess();

        void onFail();
    }

    public static void callPrivacyPolicy(Context context, final PrivacyPolicyResponseListener responseListener) {
        // A null listener fails fast here, before any request is queued.
        if (responseListener == null) {
            throw new RuntimeException("[callPrivacyPolicy] listener cannot be null");
        }

        Map<String, String> params = new HashMap<>();
        // The GET carries only the SDK's common parameters; no other fields are added.
        BuzzScreenApi.addSDKParams(context, params);

        if (BuzzLog.isEnabled()) {
            BuzzLog.d("PrivacyPolicyApi", "[init] request params:" + params.toString());
        }

        // method 0: GET
        RequestManager.addToRequestQueueWithoutConsent(ApiRequest.makeRequest(0, BuzzScreenApi.getUrl("policies/privacy"), null, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        try {
                            // Any missing key or wrong type raises JSONException, which is caught
                            // below and turned into onFail.
                            boolean isRequired = response.getJSONObject("result").getBoolean("isRequired");
                            BuzzLog.d("PrivacyPolicyApi", "[init] required:" + isRequired);

                            if (isRequired) {
                                JSONObject translations = response.getJSONObject("result").getJSONObject("translations");
                                String language = selectLanguage(translations.keys());

                                // No usable translation yields null, which is reported as a
                                // failure rather than as an empty success.
                                if (language == null) {
                                    responseListener.onFail();
                                } else {
                                    JSONObject contents = translations.getJSONObject(language);

                                    String title = contents.getString("title");
                                    String content = contents.getString("content");
                                    String consent = contents.getString("consent");
                                    responseListener.onSuccess(true, title, content, consent);
                                }
                            } else {
                                responseListener.onSuccess(false, "", "", "");
                            }
                        } catch (JSONException | NullPointerException e) {
                            // NullPointerException is caught as well, so a null response body also
                            // ends in onFail instead of escaping the callback.
                            responseListener.onFail();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (responseListener != null) {
                            responseListener.onFail();
                        }
                        error.printStackTrace();
                    }
                }));
    }

    public static void callConsent(Context context, boolean isConsented, final ConsentResponseListener responseListener) {
        if (responseListener == null) {
            throw new RuntimeException("[callConsent] listener cannot be null");
        }

        Map<String, String> params = new HashMap<>();
        BuzzScreenApi.addSDKParams(context, params);
        UserProfile userProfile = BuzzScreen.getInstance().getUserProfile();

        if (isConsented) {
            // The advertising id is sent only with a positive answer; a refusal omits ifa.
            params.put("ifa", BuzzScreen.getInstance().getAdvertisingIdManager().getAdid());
        }

        // Every value is sent as a string, so the device id and the consent flag are converted
        // first.
        params.put("unit_device_token", userProfile.getUserId());
        params.put("device_id", Integer.toString(userProfile.getUserDeviceId()));
        params.put("isConsented", Boolean.toString(isConsented));

        if (BuzzLog.isEnabled()) {
            BuzzLog.d("PrivacyPolicyApi", "[consent] request params:" + params.toString());
        }

        // method 1: POST
        RequestManager.addToRequestQueueWithoutConsent(ApiRequest.makeRequest(1, BuzzScreenApi.getUrl("policies/privacy"), null, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        // The response body is ignored; any successful response counts as
                        // recorded.
                        responseListener.onSuccess();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        responseListener.onFail();
                        error.printStackTrace();
                    }
                }));
    }

    /**
     * Chooses a translation key in three steps: the exact device language, then any key containing
     * it, then English. It returns null if none of these applies.
     */
    private static String selectLanguage(Iterator<String> iterator) {
        // The keys are copied into a set so they can be searched more than once.
        Set<String> languages = new HashSet<>();
        while (iterator.hasNext()) {
            languages.add(iterator.next());
        }

        String deviceLanguage = Locale.getDefault().getLanguage();
        String language = null;

        if (languages.contains(deviceLanguage)) {
            language = deviceLanguage;
        }

        if (language == null) {
            // Example: device language zh with keys {zh-TW, en} misses the exact match but picks
            // zh-TW here. When several keys contain the device language, HashSet iteration order
            // decides which one wins.
            for (String lang : languages) {
                if (lang.contains(deviceLanguage)) {
                    language = lang;
                    break;
                }
            }
        }

        // Example: device language fr with keys {ko, en} falls back to en; with {ko} alone the
        // result is null.
        if (language == null) {
            if (languages.contains("en")) {
                language = "en";
            }
        }

        return language;
    }
}
