/*
 * Builds the POST form for the point history query from PointListLoader's user, sending the same
 * ten device and account fields as the fund request. It also fixes the timeout and retry count.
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
 * PointListRequest
 * {@code PointListLoader} 에서 포인트 적립리스트를 조회하기위해 사용하는 StringRequest
 */
class PointListRequest extends StringRequest {
    final PointListLoader owner;

    PointListRequest(PointListLoader loader, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = loader;
    }


    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // The argument is ignored; each request gets a 5000 ms first timeout and one retry, which
        // under backoff multiplier 1 waits up to 10000 ms.
        return super.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() {
        // A fresh map is built on each call, so the body carries the user's values at the moment
        // Volley reads it, not when the request was created.
        Map<String, String> params = new HashMap<String, String>();

        params.put("pid", owner.user.getPid());
        params.put("usid", owner.user.getUserID());
        params.put("did", owner.user.getDeviceID());
        params.put("advid", owner.user.getAdID());
        params.put("account", owner.user.getAccountID());
        params.put("android_id", owner.user.getAndroidID());
        params.put("mac_addr", owner.user.getMacAddress());
        params.put("language", owner.user.getLocaleCode());
        params.put("device_model", owner.user.getModel());
        params.put("device_brand", owner.user.getBrand());

        return params;
    }
}
