/*
 * Reports success with no data, or failure with a message string.
 */
package com.elbelor.sdk.offerwall.innoclick.listener;

public interface CpaCallback {
	public void onSuccess();
	public void onFailure(String message);
}
