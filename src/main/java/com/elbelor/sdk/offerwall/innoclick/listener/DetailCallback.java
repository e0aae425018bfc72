/*
 * Delivers an OfferList on success, or an error message on failure.
 */
package com.elbelor.sdk.offerwall.innoclick.listener;

import com.elbelor.sdk.offerwall.innoclick.data.OfferList;

public interface DetailCallback {
	public void onData(OfferList data);
	public void onError(String message);
}
