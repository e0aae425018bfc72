/*
 * Carries a CPA post's form fields, read from the owning CpaLoader and its user, and pins the
 * retry policy.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.elbelor.sdk.offerwall.innoclick.preference.OfferwallPreferences;

import java.util.HashMap;
import java.util.Map;

class CpaRequest extends StringRequest {
	final CpaLoader owner;
	final int actionType;
	
	CpaRequest(CpaLoader owner, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener, int type) {
		super(method, url, listener, errorListener);
		this.owner = owner;
		this.actionType = type;
	}

	/**
	 * Ignores the argument and always installs a 5000 ms timeout, one retry and a backoff
	 * multiplier of 1.0, which also replaces the default policy that Volley's Request constructor
	 * sets.
	 */
	@Override
	public Request setRetryPolicy(RetryPolicy retryPolicy) {
		return super.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
	}
	
	/**
	 * Volley calls this when it builds the POST body, so unitValue and the referrer are read at
	 * send time, not at construction.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("pid", owner.user.getPid());
		params.put("advid", owner.user.getAdID());
		params.put("android_id", owner.user.getAndroidID());
		params.put("mac_addr", owner.user.getMacAddress());

		// int action
		params.put("action", String.valueOf(this.actionType));

		params.put("device_model", owner.user.getModel());
		params.put("device_brand", owner.user.getBrand());
		
		// unitval is sent only after loadWithUnit; load resets it to null.
		if (owner.unitValue != null) {
			params.put("unitval", owner.unitValue);
		}
		
		String referrer = OfferwallPreferences.getInstance().getReferrer(owner.context);
		// A missing referrer is sent as an empty value, so the key is always present.
		if (referrer != null) {
			params.put("referrer", referrer);
		} else {
			params.put("referrer", "");
		}
		
		return params;
	}
}
