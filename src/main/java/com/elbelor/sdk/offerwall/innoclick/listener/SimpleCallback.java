/*
 * Reports success through onSuccess2, or failure with a message string.
 */
package com.elbelor.sdk.offerwall.innoclick.listener;

public interface SimpleCallback {
	public void onSuccess2();
	public void onFailure(String message);
}
