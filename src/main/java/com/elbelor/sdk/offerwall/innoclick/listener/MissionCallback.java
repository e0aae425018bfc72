/*
 * Five notifications: start, error with a message, a result of word, URL and point strings,
 * completion, and cancel with a message.
 */
package com.elbelor.sdk.offerwall.innoclick.listener;

public interface MissionCallback {
	public void onStart();
	public void onError(String message);
	public void onResult(String word, String url, String point);
	public void onComplete();
	public void onCancel(String message);
}
