/*
 * Receives the body of a successful point total reply, logs it under PointTotalLoader's tag and
 * forwards it to parseResponse, which chooses between the received and failed callbacks.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Response;

/**
 * PointTotalResponseListener
 * 유저가 적립한 포인트를 받기 위해 사용하는 {@code PointTotalLoader} 의 응답 리스너
 */
class PointTotalResponseListener implements Response.Listener<String>{
    final PointTotalLoader owner;

    PointTotalResponseListener(PointTotalLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onResponse(String response) {
        deliverResponse(response);
    }

    public void deliverResponse(String response) {
        Logger.debug(PointTotalLoader.TAG, "onResponse() : json=" + response);
        owner.parseResponse(response);
    }
}
