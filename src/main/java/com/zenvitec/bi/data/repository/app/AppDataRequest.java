/*
 * Volley request that POSTs app_id and an optional event_guid as form parameters to the SDK init
 * endpoint. It parses the JSON body into AppData with Gson and hands the result to the given
 * listener.
 */
package com.zenvitec.bi.data.repository.app;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zenvitec.bi.data.model.AppData;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AppDataRequest extends Request<AppData> {
    private final Response.Listener<AppData> responseListener;
    private final String appId;
    private final String guid;

    public AppDataRequest(String appId, String guid, Response.Listener<AppData> responseListener,
                          Response.ErrorListener errorListener) {
        // The host can be overridden with a system property; the full URL is fixed at
        // construction.
        super(Method.POST, System.getProperty("com.zenvitec.bi.data.repository.app.host", "https://sdk.example") + "/api/init_sdk/", errorListener);
        this.responseListener = responseListener;
        this.appId = appId;
        this.guid = guid;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        // A null guid is left out of the form entirely rather than sent empty.
        if (guid != null) {
            params.put("event_guid", guid);
        }
        return params;
    }

    @Override
    protected Response<AppData> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header, falling back to Volley's
            // default when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache headers are parsed so Volley's cache can apply them to this response.
            return Response.success(new Gson().fromJson(jsonString, AppData.class), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch(IncompatibleClassChangeError e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(AppData response) {
        // Runs on Volley's delivery thread, which is the main thread by default.
        responseListener.onResponse(response);
    }
}
