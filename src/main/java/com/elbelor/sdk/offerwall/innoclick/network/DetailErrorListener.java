/*
 * On any Volley error, reports the localized readInfoFailedRetry string, in the user's locale,
 * through the owning DetailLoader's callback.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

class DetailErrorListener implements Response.ErrorListener {
	final DetailLoader owner;
	
	DetailErrorListener(DetailLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		owner.detailListener.onError(LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailedRetry,
				owner.user.getLocaleCode()));
	}
}
