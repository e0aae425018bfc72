/*
 * Wraps a Volley JSON POST so callers can attach extra HTTP headers. The constructor fixes the
 * method to POST and keeps the given map, and getHeaders merges that map over the headers the base
 * request supplies.
 */
package com.zenvitec.bi.data.repository.event.remote;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventsPostRequest extends JsonObjectRequest {
    private final Map<String, String> headers;

    public EventsPostRequest(String url,
                             Map<String, String> headers,
                             JSONObject body,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, body, listener, errorListener);
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Base headers are copied into a new map, so the base request's own map is left unchanged.
        // Because putAll runs last, the caller's value wins on a duplicate name. A null map yields
        // only the base headers.
        Map<String,String> headers = new HashMap<String,String>(super.getHeaders());

        if (this.headers != null) {
            headers.putAll(this.headers);
        }

        return headers;
    }
}
