/*
 * Success with a message, a result carrying point, mid, open and packet values, or an error
 * message.
 */
package com.elbelor.sdk.offerwall.innoclick.listener;

public interface ResultCallback {
	public void onSuccess(String message);
	public void onResult(String point, String mid, int open, boolean packet);
	public void onError(String message);
}
