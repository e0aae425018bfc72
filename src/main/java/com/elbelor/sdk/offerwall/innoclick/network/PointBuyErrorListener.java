package com.elbelor.sdk.offerwall.innoclick.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

/**
 * PointBuyErrorListener
 * {@code PointBuyLoader} 에서 포인트 요청을 위한 통신할때 생긴 Error(network 등) 를 받기 위한 리스너
 */
class PointBuyErrorListener implements Response.ErrorListener {

    /**
     * Gives access to the loader's listener and user locale.
     */
    final PointBuyLoader owner;

    PointBuyErrorListener(PointBuyLoader pointBuyLoader) {
        this.owner = pointBuyLoader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network-level failures use the retry wording. Parse failures in the loader use
        // readInfoFailed instead.
        owner.listener.onFailedByPointBuy(
                LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailedRetry, owner.user.getLocaleCode()));
    }
}
