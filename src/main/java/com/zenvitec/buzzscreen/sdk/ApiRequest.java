package com.zenvitec.buzzscreen.sdk;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request whose string params go as the query of a GET (and other body-less methods) or
 * as a form body otherwise, and whose answer is read as a JSON object.
 */
public class ApiRequest extends Request<JSONObject> {
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<JSONObject> listener;

    private ApiRequest(int method, String url, Map<String, String> headers, Map<String, String> params,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    public static ApiRequest makeRequest(int method, String url, Map<String, String> headers, Map<String, String> params,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (params != null && (method == Method.GET || method == Method.DELETE || method == Method.HEAD)) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
            return new ApiRequest(method, builder.build().toString(), headers, null, listener, errorListener);
        }
        return new ApiRequest(method, url, headers, params, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        if (params == null) {
            return null;
        }
        Map<String, String> nonNull = new HashMap<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                nonNull.put(param.getKey(), param.getValue());
            }
        }
        return nonNull;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(text.isEmpty() ? new JSONObject() : new JSONObject(text),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
