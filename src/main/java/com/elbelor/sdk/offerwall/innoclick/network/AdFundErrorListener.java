/*
 * Handles a failed fund request from FundLoader: it logs the Volley error message under
 * FundLoader's tag and reports a localized retry-prompt failure to the loader's listener in the
 * user's locale.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

/**
 * AdFundErrorListener
 * {@code FundLoader} 에서 기금을 조회할때 발생한 에러(네트워크 등등) 를 처리하기 위한 리스너
 */
class AdFundErrorListener implements Response.ErrorListener{

    final FundLoader owner;

    AdFundErrorListener(FundLoader loader){
        this.owner = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(FundLoader.TAG, "getDataForAdFund - onErrorResponse() : " + error.getMessage());
        // Transport failures use the readInfoFailedRetry text, while the loaders here use
        // readInfoFailed for replies that cannot be parsed.
        owner.listener.onFailure(LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailedRetry,  owner.user.getLocaleCode()));
    }
}
