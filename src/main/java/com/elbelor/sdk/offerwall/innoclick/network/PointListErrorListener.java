package com.elbelor.sdk.offerwall.innoclick.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

/**
 * PointListErrorListener
 * {@code PointListLoader} 에서 포인트 적립리스트를 조회할때 발생한 에러(네트워크 등등) 를 처리하기 위한 리스너
 */
class PointListErrorListener implements Response.ErrorListener{
    /**
     * Gives access to the loader's DetailCallback and locale.
     */
    final PointListLoader owner;

    PointListErrorListener(PointListLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport failures use the retry message. Malformed bodies get readInfoFailed in the
        // loader.
        owner.listener.onError(
                LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailedRetry, owner.user.getLocaleCode()));
    }
}
