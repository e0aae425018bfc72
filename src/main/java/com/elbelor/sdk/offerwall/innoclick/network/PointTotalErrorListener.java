package com.elbelor.sdk.offerwall.innoclick.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

/**
 * PointTotalErrorListener
 * {@code PointTotalLoader} 에서 포인트 총계 조회를 위한 통신할때 생긴 Error(network 등) 를 받기 위한 리스너
 */
class PointTotalErrorListener implements Response.ErrorListener{
    /**
     * Gives access to the loader's listener and user locale.
     */
    final PointTotalLoader owner;

    PointTotalErrorListener(PointTotalLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network errors reuse the failure callback with the retry wording.
        owner.listener.onFailedCheckForPoint(
                LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailedRetry, owner.user.getLocaleCode()));
    }
}
