/*
 * Reports any Volley error through the owning AdClickRequest's listener as the localized
 * readInfoFailedRetry string, in that owner's user locale.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

class FundErrorListener implements Response.ErrorListener {
	final AdClickRequest owner;
	
	FundErrorListener(AdClickRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.listener.onError(LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailedRetry,
				owner.user.getLocaleCode()));
	}
}
