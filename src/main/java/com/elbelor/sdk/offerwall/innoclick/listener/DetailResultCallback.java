/*
 * Delivers a DetailResult with the caller's integer key, or an error message.
 */
package com.elbelor.sdk.offerwall.innoclick.listener;

import com.elbelor.sdk.offerwall.innoclick.data.DetailResult;

public interface DetailResultCallback {
	public void onData(DetailResult result, int key);
	public void onError(String message);
}
