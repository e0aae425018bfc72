/*
 * Receives the body of a successful CS registration reply, logs it under CSRegLoader's tag and
 * hands it to the loader's parseResponse, which picks the success or failure callback.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Response;

/**
 * CSRegResponseListener
 * {@code CSRegLoader} 에서 CS 의 응답을 받기 위한 리스너
 */
class CSRegResponseListener implements Response.Listener<String>{
    final CSRegLoader owner;

    CSRegResponseListener(CSRegLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onResponse(String response) {
        deliverResponse(response);
    }

    public void deliverResponse(String response) {
        Logger.debug(CSRegLoader.TAG, "onResponse() : json=" + response);
        owner.parseResponse(response);
    }
}
