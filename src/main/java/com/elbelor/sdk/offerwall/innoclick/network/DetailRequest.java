/*
 * Sends the detail lookup's form fields: the item's mid, the user's identifiers and language, and
 * the device model and brand, under a pinned retry policy.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class DetailRequest extends StringRequest {
	final DetailLoader owner;
	
	DetailRequest(DetailLoader owner, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = owner;
	}

	/**
	 * Replaces any requested policy with a 5000 ms timeout, one retry and a backoff multiplier of
	 * 1.0.
	 */
	@Override
	public Request setRetryPolicy(RetryPolicy retryPolicy) {
		return super.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
	}
	
	/**
	 * Values are read from the owner's item and user when Volley builds the body, so changes made
	 * after load but before sending are included.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("mid", owner.item.getMid());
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
