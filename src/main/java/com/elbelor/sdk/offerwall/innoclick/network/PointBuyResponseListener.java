/*
 * Takes the body of a successful point request reply, logs it under PointBuyLoader's tag and
 * passes it to the loader's parseResponse, which fires the listener callback.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Response;

/**
 * PointBuyResponseListener
 * 포인트 요청을 할때 사용하는 PointBuyLoader 의 응답 리스너
 */
class PointBuyResponseListener implements Response.Listener<String>{
    final PointBuyLoader owner;

    PointBuyResponseListener(PointBuyLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onResponse(String response) {
        deliverResponse(response);
    }

    public void deliverResponse(String response) {
        Logger.debug(PointBuyLoader.TAG, "onResponse() : json=" + response);
        owner.parseResponse(response);
    }
}
