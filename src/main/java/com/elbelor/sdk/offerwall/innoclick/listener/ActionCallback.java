/*
 * Receives three argument-free notifications: start, stop and finish.
 */
package com.elbelor.sdk.offerwall.innoclick.listener;

public interface ActionCallback {
	public void onStart();
	public void onStop();
	public void onFinish();
}
