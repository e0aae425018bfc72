/*
 * Turns a Volley network failure for a CPA post into the InnovalueListener error callback that
 * matches the request's action type, each with a fixed message.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CpaErrorListener implements Response.ErrorListener {
	final CpaLoader owner;
	/**
	 * Fixed when the request is built, so the error callback follows this request's own type
	 * rather than the loader's latest one.
	 */
	final int type;
	
	CpaErrorListener(CpaLoader owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		Logger.error(CpaLoader.TAG, "cpaPost - onErrorResponse() : " + arg0.getMessage());
		
		// Types 1 to 4 map to execute, join, mission and custom; any other value is only logged.
		if (type == 1) {
			this.owner.listener.onErrorExecute("network error : execute");
		} else if (type == 2) {
			this.owner.listener.onErrorJoin("network error : join");
		} else if (type == 3) {
			this.owner.listener.onErrorMission("network error : mission");
		} else if (type == 4) {
			this.owner.listener.onErrorCustom("network error : custom");
		}
	}
}
