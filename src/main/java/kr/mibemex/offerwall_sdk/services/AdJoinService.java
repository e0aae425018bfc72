/*
 * Reports the completion of a joined ad on the IntentService worker thread. It looks up the saved
 * entry for the package named in the intent. It goes on only for an entry of type 1 that is not
 * yet COMPLETE_SUCCESS or COMPLETE_FAIL, and only while the device is online. It then POSTs
 * /sdk/ad/complete, maps the result code to a status and saves the list. Last, it broadcasts the
 * ad index with the raw result code.
 */
package kr.mibemex.offerwall_sdk.services;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kr.mibemex.offerwall_sdk.ad.AdJoinData;
import kr.mibemex.offerwall_sdk.ad.AdJoinList;
import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.network.ApiRequest2;
import kr.mibemex.offerwall_sdk.network.ApiResponse2;
import kr.mibemex.offerwall_sdk.network.IveApiClient;
import kr.mibemex.offerwall_sdk.util.DeviceUtils2;
import kr.mibemex.offerwall_sdk.util.Logger;

public class AdJoinService extends IntentService {
    public AdJoinService() {
        super("AdJoinService");
    }

    private void sendCompleteBroadcast(String adIndex, String errorCode) {
        Intent intent = new Intent("kr.mibemex.action.ad_complete");
        intent.putExtra("bundle_key_ad_index", adIndex);
        intent.putExtra("bundle_key_ad_complete_status", errorCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // An IntentService can receive a null intent, and it is ignored.
        if (intent == null) {
            return;
        }

        String packageName = intent.getStringExtra("bundle_key_package_name");

        AdJoinList list = new AdJoinList();
        list.load(this);
        // No entry for the package means a return with no request and no broadcast.
        AdJoinData data = list.findByPackage(packageName);
        if (data == null) {
            return;
        }

        // 유형이 1인 광고만 완료 처리
        if (data.getType() != 1) {
            return;
        }
        // 이미 완료처리가 되었으면 재처리 안함
        if (data.getStatus() == AdJoinData.Status.COMPLETE_SUCCESS ||
            data.getStatus() == AdJoinData.Status.COMPLETE_FAIL)
        {
            return;
        }

        // 완료처리
        String adIndex = data.getAdIndex();

        // Going offline leaves the status untouched, so the entry stays eligible on a later
        // intent.
        if (DeviceUtils2.isOffline(this)) {
            return;
        }

        IveApiClient apiClient = new IveApiClient(this);
        ApiRequest2 request = new ApiRequest2.ApiRequestBuilder("/sdk/ad/complete", ApiRequest2.HttpMethod.POST)
                .param("appcode", UserInfo.getInstance().getAppCode(this))
                .param("ads_idx", adIndex)
                .param("dvc", UserInfo.getInstance().getTag())
                .build();
        // The request runs synchronously here, which the worker thread allows.
        ApiResponse2 response = apiClient.send(request);
        Logger.log("AdJoinService", response.toString());

        AdJoinData.Status status;
        // "S" and "-104" both count as success, "-400" becomes AFF_NO_RESPONSE and anything else,
        // including null, becomes COMPLETE_FAIL. AFF_NO_RESPONSE is not one of the stop statuses
        // checked above, so that entry is sent again on the next intent.
        if ("S".equals(response.resultCode)) {
            status = AdJoinData.Status.COMPLETE_SUCCESS;

        } else if ("-400".equals(response.resultCode)) {
            status = AdJoinData.Status.AFF_NO_RESPONSE;

        } else if ("-104".equals(response.resultCode)) {
            status = AdJoinData.Status.COMPLETE_SUCCESS;

        } else {
            status = AdJoinData.Status.COMPLETE_FAIL;
        }

        data.setStatus(status);
        list.save(this);

        // The broadcast carries the server's result code, not the mapped status, so a receiver
        // sees "-104" rather than a success value.
        sendCompleteBroadcast(adIndex, response.resultCode);
    }
}
