/*
 * Static helpers that queue Volley requests through RequestManager and turn Volley callbacks into
 * ResponseListener or ResponseStringListener calls. Each helper first checks free memory; below 2
 * MB it calls onError synchronously and queues nothing. requestApi builds its request with
 * ApiRequest.makeRequest from string params, requestApiWithJson sends a JSONObject body, and
 * requestTracking sends a GET with extra headers.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.UserAgentHelper;
import com.zenvitec.buzzscreen.sdk.ApiRequest;
import com.zenvitec.buzzscreen.sdk.RequestManager;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.zenvitec.lib.BuzzLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LockerRequest {
    /**
     * Aliases of Volley's Request.Method values, passed as the method argument of requestApi and
     * requestApiWithJson.
     */
    public static final int METHOD_GET = Request.Method.GET;
    public static final int METHOD_POST = Request.Method.POST;
    public static final int METHOD_PUT = Request.Method.PUT;
    public static final int METHOD_DELETE = Request.Method.DELETE;
    public static final int METHOD_HEAD = Request.Method.HEAD;
    public static final int METHOD_OPTIONS = Request.Method.OPTIONS;
    public static final int METHOD_TRACE = Request.Method.TRACE;
    public static final int METHOD_PATCH = Request.Method.PATCH;

    // minimal free memory should be 2 mb to use request.
    private static final long MINIMAL_FREE_MEMORY = 2 * 1024 * 1024;

    private static boolean hasEnoughMemory() {
        // Strict less-than, so exactly 2,097,152 bytes free still allows the request.
        if(DeviceUtils.getRemainMemory() < MINIMAL_FREE_MEMORY) {
            BuzzLog.w("LockerRequest", "Can not request. Not enough memory");
            return false;
        }
        return true;
    }

    public static void requestApi(final int method, final String url, final Map<String, String> jsonParams, final ResponseListener listener, boolean highLatency) {
        if(!hasEnoughMemory()) {
            // This onError runs on the caller's thread before the method returns, unlike the
            // Volley callbacks, which arrive later.
            listener.onError();
            BuzzLog.e("LockerRequest", url,new Exception("Low memory"));
            return;
        }

        Request request = ApiRequest.makeRequest(
            method, url, null, jsonParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    listener.onSuccess(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    listener.onError();
                    BuzzLog.e("LockerRequest", url,error);
                }
            });

        // DefaultRetryPolicy(timeout, retries, multiplier): 2500 ms, or 5000 ms when highLatency,
        // one retry, multiplier 1; Volley adds timeout times multiplier per retry, so the retry
        // waits 5000 ms, or 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(highLatency ? 5000 : 2500, 1, 1));

        RequestManager.addToRequestQueue(request);
    }

    public static void requestApiWithJson(final int method, final String url, final JSONObject jsonParams, final ResponseListener listener, boolean highLatency) {
        if(!hasEnoughMemory()) {
            listener.onError();
            BuzzLog.e("LockerRequest", url,new Exception("Low memory"));
            return;
        }

        // A null jsonParams sends the request with no body.
        Request request = new JsonObjectRequest(method, url, jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                listener.onError();
                BuzzLog.e("LockerRequest", url,error);
            }
        });

        // Same timeout and retry rule as requestApi.
        request.setRetryPolicy(new DefaultRetryPolicy(highLatency ? 5000 : 2500, 1, 1));

        RequestManager.addToRequestQueue(request);
    }

    public static void requestTracking(final String trackingUrl, final Map<String, String> headers, Map<String, String> params, final ResponseStringListener tracker) {
        if(!hasEnoughMemory()) {
            tracker.onError();
            BuzzLog.e("LockerRequest", trackingUrl,new Exception("Low memory"));
            return;
        }

        // The constructor without a method argument makes Volley use GET.
        final StringRequest stringRequest = new StringRequest(trackingUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        tracker.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        tracker.onError();
                        BuzzLog.e("LockerRequest", trackingUrl,error);
                    }
                }) {
            // Captured in a field because getHeaders declares a local named headers that hides the
            // parameter.
            final Map<String, String> mHeaders = headers;

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = super.getHeaders();
                // Volley's default headers are an immutable empty map, so any empty result is
                // swapped for a HashMap before putAll writes to it.
                if (headers == null || headers.equals(Collections.emptyMap())) {
                    headers = new HashMap<String, String>();
                }

                if(mHeaders != null && !mHeaders.isEmpty()) {
                    headers.putAll(mHeaders);
                }

                // The user agent is applied last, after the caller's headers are merged.
                UserAgentHelper.overwriteUserAgentHeader(headers);

                return headers;
            }
        };

        RequestManager.addToRequestQueue(stringRequest);
    }
}
