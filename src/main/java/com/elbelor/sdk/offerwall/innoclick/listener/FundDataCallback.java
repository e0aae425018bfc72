/*
 * Delivers an ItemGroup on success, or an error message on failure.
 */
package com.elbelor.sdk.offerwall.innoclick.listener;

import com.elbelor.sdk.offerwall.innoclick.data.ItemGroup;

public interface FundDataCallback {
	public void onData(ItemGroup data);
	public void onError(String message);
}
