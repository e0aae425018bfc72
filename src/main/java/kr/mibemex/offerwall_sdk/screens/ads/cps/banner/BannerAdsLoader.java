/*
 * Fetches the ads of one CPS banner from the server and hands them to a BannerLoadCallback.
 * requestAds sends a GET to the banner ads path with the app code, the banner idx and any extra
 * params, and names this object as the response listener. On success, list_data is parsed into
 * AdData2 objects that share one JoinText. On failure, an alert is shown and the callback's
 * onLoadFailed runs. The loading flag is set when a request starts and is cleared when a response
 * for that path arrives.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.ad.CpsBanner;
import kr.mibemex.offerwall_sdk.ad.JoinText;
import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.util.DeviceUtils2;
import kr.mibemex.offerwall_sdk.util.DialogUtils2;
import kr.mibemex.offerwall_sdk.util.Logger;
import kr.mibemex.offerwall_sdk.network.ApiBaseClient;
import kr.mibemex.offerwall_sdk.network.ApiRequest2;
import kr.mibemex.offerwall_sdk.network.ApiResponse2;
import kr.mibemex.offerwall_sdk.network.IveApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 배너에 속한 광고 목록을 서버에서 가져오는 부분
public class BannerAdsLoader implements ApiBaseClient.ApiResponseListener {
    /**
     * True from the moment requestAds sends until a response for the list path arrives.
     */
    private boolean loading = false;

    private Context context;
    private CpsBanner banner;
    private BannerLoadCallback callback;
    private Map<String, String> extraParams = new HashMap<>();

    public BannerAdsLoader(Context context, CpsBanner banner) {
        this.context = context;
        this.banner = banner;
    }

    /**
     * Parsing stops at the first JSONException, which is logged. The ads parsed before it are
     * still returned. For example, if items 0 and 1 parse and item 2 fails, two ads reach the
     * callback. If list_data is missing, an empty list is returned, and the callback sees
     * onLoadSucceeded, not onLoadFailed.
     */
    private ArrayList<AdData2> parseAds(JSONObject json) {
        JoinText joinText = parseJoinTexts(json);
        ArrayList<AdData2> adDataList = new ArrayList<>();
        try {
            JSONArray list_data = json.getJSONArray("list_data");
            for (int i = 0; i < list_data.length(); i++) {
                JSONObject jsonAdData = list_data.getJSONObject(i);
                AdData2 adData = new AdData2(jsonAdData);
                adData.applyJoinText(joinText);
                adDataList.add(adData);
            }
        } catch (JSONException e) {
            Logger.error("CpsBannerAdsLoader", e.getMessage());
        }

        return adDataList;
    }
    
    /**
     * Returns null when join_texts or join_text_default is missing. That null is then passed to
     * applyJoinText for every ad.
     */
    private JoinText parseJoinTexts(JSONObject json) {
        try {
            JSONObject jsonTexts = json.getJSONObject("join_texts");
            String defaultText = json.getString("join_text_default");
            return new JoinText(jsonTexts, defaultText);
        } catch (JSONException e) {
            Logger.error("CpsBannerAdsLoader", e.getMessage());
            return null;
        }
    }

    public void requestAds() {
        // On an emulator, only an alert is shown. No request is sent, and neither callback method
        // runs.
        if (DeviceUtils2.isEmulator(context)) {
            DialogUtils2.showAlert(context, R.string.kr_mibemex_offerwall_sdk_cannot_run_in_emulator, R.string.kr_mibemex_offerwall_sdk_ok);
            return;
        }
        loading = true;
        String url = "/sdk/ad/cps_banner_ads_list";
        ApiRequest2.ApiRequestBuilder builder = new ApiRequest2.ApiRequestBuilder(url, ApiRequest2.HttpMethod.GET)
                .addParam("appcode", UserInfo.getInstance().getAppCode(context))
                .addParam("ban_idx", banner.getIdx());
        // Extra params are added after appcode and ban_idx.
        if (extraParams != null) {
            for (Map.Entry<String, String> param : extraParams.entrySet()) {
                builder.addParam(param.getKey(), param.getValue());
            }
        }
        // The response arrives through onIveApiSuccess or onIveApiFail on this object.
        new IveApiClient(context).send(builder.build(), this);
    }

    public void setCallback(BannerLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onIveApiFail(ApiRequest2 request, ApiResponse2 response) {
        String url = request.getPath();
        // Only a failure on the list path clears the flag, but the alert and onLoadFailed below
        // run for any failed request.
        if ("/sdk/ad/cps_banner_ads_list".equals(url)) {
            loading = false;
        }

        // A title and message from the server are preferred; otherwise a generic server-error
        // alert is shown.
        if (response.hasErrorMessage()) {
            DialogUtils2.showMessageAlert(context, response.errorTitle, response.errorMessage, R.string.kr_mibemex_offerwall_sdk_ok, null);
        } else {
            DialogUtils2.showAlert(context, R.string.kr_mibemex_offerwall_sdk_alert_server_error, R.string.kr_mibemex_offerwall_sdk_ok);
        }
        if (callback != null) {
            callback.onLoadFailed();
        }
    }

    @Override
    public void onIveApiSuccess(ApiRequest2 request, ApiResponse2 response) {
        String url = request.getPath();
        // Successful responses for other paths are ignored, and the callback is not invoked for
        // them.
        if ("/sdk/ad/cps_banner_ads_list".equals(url)) {
            loading = false;
            JSONObject json = response.getJson();
            ArrayList<AdData2> adDataList = parseAds(json);
            if (callback != null) {
                callback.onLoadSucceeded(adDataList);
            }
        }
    }

    public interface BannerLoadCallback {
        void onLoadSucceeded(ArrayList<AdData2> adDataList);

        void onLoadFailed();
    }
}
