/*
 * Receives the body of a successful point history reply, logs it under PointListLoader's tag and
 * forwards it to parseResponse, which builds the OfferList or reports an error.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Response;

/**
 * PointListResponseListener
 * {@code PointListLoader} 에서 포인트 적립 리스트를 받기 위한 리스너
 */
class PointListResponseListener implements Response.Listener<String> {
    final PointListLoader owner;

    PointListResponseListener(PointListLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onResponse(String response) {
        deliverResponse(response);
    }

    public void deliverResponse(String response) {
        Logger.debug(PointListLoader.TAG, "onResponse() : json=" + response);
        owner.parseResponse(response);
    }
}
