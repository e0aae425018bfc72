/*
 * Declares no methods, so implementing it adds no obligations at all.
 */
package com.elbelor.sdk.offerwall.innoclick.listener;

public interface MarkerCallback {
}
