/*
 * Logs each successful detail response and hands its body to DetailLoader.parseDetailJson, which
 * decides between onData and onError.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Response;

class DetailResponseListener implements Response.Listener<String> {
	final DetailLoader owner;
	
	DetailResponseListener(DetailLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String arg0) {
		handleResponse(arg0);
	}
	
	public void handleResponse(String result) {
		Logger.debug(DetailLoader.TAG, "onResponse() : json=" + result);
		
		owner.parseDetailJson(result);
	}
}
