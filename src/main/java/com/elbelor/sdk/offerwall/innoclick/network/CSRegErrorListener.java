package com.elbelor.sdk.offerwall.innoclick.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

/**
 * CSRegErrorListener
 * {@code CSRegLoader} 에서 CS 요청시 발생한 에러(네트워크 등등) 을 처리하기 위한 리스너
 */
class CSRegErrorListener implements Response.ErrorListener{
    /**
     * Gives access to the callback and the record's user locale.
     */
    final CSRegLoader owner;

    CSRegErrorListener(CSRegLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport failures get the retry wording, distinct from parse failures.
        owner.listener.onFailure(
                LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailedRetry, owner.userInfo.getUser().getLocaleCode()));
    }
}
