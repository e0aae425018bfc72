/*
 * Builds the POST form for a point request from PointBuyLoader's user and requestPoint, with a
 * fixed timeout and retry count. Unlike the list and fund requests, it sends no did or account
 * field.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * PointBuyRequest
 * PointBuyLoader 에서 포인트 요청을 보내기 위한 volley StringRequest
 */
class PointBuyRequest extends StringRequest {

    final PointBuyLoader owner;

    PointBuyRequest(PointBuyLoader pointBuyLoader, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = pointBuyLoader;
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // Replaces any given policy with a 5000 ms timeout and one retry; under the default
        // multiplier of 1 the retry's timeout becomes 10000 ms.
        return super.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("pid", owner.user.getPid());
        params.put("usid", owner.user.getUserID());
        params.put("advid", owner.user.getAdID());
        params.put("android_id", owner.user.getAndroidID());
        params.put("mac_addr", owner.user.getMacAddress());
        params.put("language", owner.user.getLocaleCode());
        // requestPoint is sent as its decimal text, so 150 becomes "150"; no range check is done
        // here, and zero or negative values go out as they are.
        params.put("req_point", String.valueOf(owner.requestPoint));
        params.put("device_model", owner.user.getModel());
        params.put("device_brand", owner.user.getBrand());

        return params;
    }
}
