/*
 * Start, progress and completion notifications, plus an error carrying a request type and a
 * message.
 */
package com.elbelor.sdk.offerwall.innoclick.listener;

public interface ProgressCallback {
	public void onStart();
	public void onError(int requestType, String message);
	public void onProgress();
	public void onComplete();
}
