/*
 * Builds the POST form for FundLoader's fund query from the owner's user fields and fixes the
 * timeout and retry count for every attempt. The loader's response and error listeners are handed
 * straight to Volley's StringRequest.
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
 * AdFundRequest
 * {@code FundLoader} 클래스가 기금을 조회할때 사용하는 volley StringRequest
 */
class AdFundRequest extends StringRequest{

    final FundLoader owner;

    AdFundRequest(FundLoader loader, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = loader;
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // Ignores the policy passed in and installs a 5000 ms first timeout with one retry; with
        // the default backoff multiplier of 1 the retry's timeout grows to 5000 + 5000 × 1 = 10000
        // ms.
        return super.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() {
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
