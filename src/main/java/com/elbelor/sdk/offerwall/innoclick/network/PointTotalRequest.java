/*
 * Builds the POST form for the point total query from PointTotalLoader's user, with a fixed
 * timeout and retry count. It sends eight fields and leaves out the did and account fields that
 * the list request includes.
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
 * PointTotalRequest
 * {@code PointTotalLoader} 에서 해당 유저의 획득한 포인트 총계를 알기위해 사용하는 volley StringRequest
 */
class PointTotalRequest extends StringRequest {
    final PointTotalLoader owner;

    PointTotalRequest(PointTotalLoader loader, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = loader;
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // Replaces any supplied policy with a 5000 ms timeout and a single retry; with backoff
        // multiplier 1 that retry's timeout is 10000 ms.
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
        // language carries the same locale code that the loader uses to localize its failure
        // messages.
        params.put("language", owner.user.getLocaleCode());
        params.put("device_model", owner.user.getModel());
        params.put("device_brand", owner.user.getBrand());

        return params;
    }
}
