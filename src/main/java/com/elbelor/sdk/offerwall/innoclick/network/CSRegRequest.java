/*
 * Builds the POST form for a customer-service registration from CSRegLoader's UserRecord: the
 * device and account fields of its user plus six fields of the record itself. It also fixes the
 * timeout and retry count.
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
 * CSRegRequest
 * CS 요청을 위해 {@code CSRegLoader} 에서 사용하는 volley StringRequest
 */
class CSRegRequest extends StringRequest{

    final CSRegLoader owner;

    CSRegRequest(CSRegLoader loader, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = loader;
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // Whatever policy is passed in is replaced by a 5000 ms timeout and one retry; with
        // backoff multiplier 1 the retry waits up to 10000 ms.
        return super.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("pid", owner.userInfo.getUser().getPid());
        params.put("usid", owner.userInfo.getUser().getUserID());
        params.put("did", owner.userInfo.getUser().getDeviceID());
        params.put("advid", owner.userInfo.getUser().getAdID());
        params.put("account", owner.userInfo.getUser().getAccountID());
        params.put("android_id", owner.userInfo.getUser().getAndroidID());
        params.put("mac_addr", owner.userInfo.getUser().getMacAddress());
        params.put("language", owner.userInfo.getUser().getLocaleCode());
        params.put("device_model", owner.userInfo.getUser().getModel());
        params.put("device_brand", owner.userInfo.getUser().getBrand());
        // These six record values go out under keys unlike their getter names: title as ad_type,
        // message as mid, image URL as uname, button text as uemail, link URL as uphone,
        // description as context.
        params.put("ad_type", orEmpty(owner.userInfo.getTitle()));
        params.put("mid", orEmpty(owner.userInfo.getMessage()));
        params.put("uname", orEmpty(owner.userInfo.getImageUrl()));
        params.put("uemail", orEmpty(owner.userInfo.getButtonText()));
        params.put("uphone", orEmpty(owner.userInfo.getLinkUrl()));
        params.put("context", orEmpty(owner.userInfo.getDescription()));

        return params;
    }

    /**
     * Maps null to the empty string, so each of the six keys is always present in the body; any
     * non-null value passes through unchanged.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
