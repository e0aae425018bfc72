/*
 * Logs each successful list response and passes its body to FundLoader.parseFundJson, which
 * refills the shared AdList2 and notifies the callback.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Response;

class FundResponseListener implements Response.Listener<String> {
	final FundLoader owner;
	
	FundResponseListener(FundLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String arg0) {
		handleResponse(arg0);
	}
	
	public void handleResponse(String json) {
		Logger.info(FundLoader.TAG, "getDataForAdFund - onResponse()");

		owner.parseFundJson(json);
	}

}
