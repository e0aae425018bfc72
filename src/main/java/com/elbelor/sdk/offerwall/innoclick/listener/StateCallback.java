/*
 * Two argument-free notifications, one for opening and one for closing.
 */
package com.elbelor.sdk.offerwall.innoclick.listener;

public interface StateCallback {
	public void onOpen();
	public void onClosed();
}
