/*
 * A single close notification that carries a boolean userClick flag.
 */
package com.elbelor.sdk.offerwall.innoclick.listener;

public interface InnovalueCloseListener {
	public void onClose(boolean userClick);
}
