/*
 * Forwards each successful CPA response body to the owning CpaLoader's parseCpaJson, which chooses
 * the listener callback.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Response;

class CpaResponseListener implements Response.Listener<String> {
	final CpaLoader owner;
	
	CpaResponseListener(CpaLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String arg0) {
		handleResponse(arg0);
	}
	
	public void handleResponse(String json) {
		Logger.info(CpaLoader.TAG, "cpaPost - onResponse()");

		owner.parseCpaJson(json);
	}

}
