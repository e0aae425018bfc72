/*
 * Pages through the ad list from GET /sdk/ad/list, 100 ads per request, and hands each page to a
 * listener together with the point name the server sends. offset, loading and allLoaded are shared
 * between two methods. loadAds starts a request; onIveApiSuccess advances offset by the number of
 * ads parsed and marks the list complete when a page comes back short. fetchIdAndLoad fetches a
 * value through AdvertisingIdFetcher, stores it as the country code and loads from offset 0;
 * loadNextPage then continues where the last page stopped. Extra query parameters added with
 * putParam go into every request.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.ad.JoinText;
import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.network.ApiBaseClient;
import kr.mibemex.offerwall_sdk.network.ApiRequest2;
import kr.mibemex.offerwall_sdk.network.ApiResponse2;
import kr.mibemex.offerwall_sdk.network.IveApiClient;
import kr.mibemex.offerwall_sdk.util.AdvertisingIdFetcher;
import kr.mibemex.offerwall_sdk.util.DeviceUtils2;
import kr.mibemex.offerwall_sdk.util.DialogUtils2;
import kr.mibemex.offerwall_sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListLoader implements ApiBaseClient.ApiResponseListener {

    public interface AdListListener {
        void onLoadFailed();
        void onAdsLoaded(List<AdData2> adList, boolean firstPage, String pointName);
    }

    /**
     * Package-private so that OwnerReloadCallback can read it.
     */
    Context context;
    private AdListListener listener;

    private String pointName;
    /**
     * Index of the next ad to request; 0 means the first page is being loaded.
     */
    private int offset = 0;

    private boolean loading = false;
    private boolean allLoaded = false;

    /**
     * Extra parameters appended after the fixed ones on each request; putting the same key twice
     * keeps only the last value.
     */
    private Map<String, String> params = new HashMap<>();

    public AdListLoader(Context context) {
        this.context = context;
    }

    /**
     * On a JSON error the ads parsed before it are still returned, so a broken entry at index 5
     * yields a list of 5; a missing list_data gives an empty list.
     */
    private ArrayList<AdData2> parseAds(JSONObject res) {
        JoinText joinText = parseJoinTexts(res);
        ArrayList<AdData2> adList = new ArrayList<>();
        try {
            JSONArray listData = res.getJSONArray("list_data");
            for (int i = 0; i < listData.length(); i++) {
                JSONObject json = listData.getJSONObject(i);
                AdData2 ad = new AdData2(json);
                ad.applyJoinText(joinText);
                adList.add(ad);
            }
        } catch (JSONException e) {
            Logger.error("AdLoader", e.getMessage());
        }
        return adList;
    }

    /**
     * Returns null when join_texts or join_text_default is missing, and that null is then passed
     * to every ad's applyJoinText.
     */
    private JoinText parseJoinTexts(JSONObject res) {
        try {
            JSONObject joinTexts = res.getJSONObject("join_texts");
            String def = res.getString("join_text_default");
            return new JoinText(joinTexts, def);

        } catch (JSONException e) {
            Logger.error("AdLoader", e.getMessage());
        }
        return null;
    }

    private void parsePointName(JSONObject res) {
        pointName = "";
        try {
            pointName = res.getString("point_name");
        } catch (JSONException e) {
            Logger.error("AdLoader", e.getMessage());
        }
        // An empty or missing point_name falls back to the default string resource.
        if (TextUtils.isEmpty(pointName)) {
            pointName = context.getString(R.string.kr_mibemex_offerwall_sdk_default_point_name);
        }
    }

    private boolean canLoadMore() {
        return !loading && !allLoaded;
    }

    public String getPointName() {
        return pointName;
    }

    /**
     * The given offset replaces the stored one and allLoaded is reset, so calling with 0 restarts
     * paging. On an emulator only an alert is shown and loading is left unchanged.
     */
    public void loadAds(int offset) {
        if (DeviceUtils2.isEmulator(context)) {
            DialogUtils2.showAlert(context, R.string.kr_mibemex_offerwall_sdk_cannot_run_in_emulator, R.string.kr_mibemex_offerwall_sdk_ok);
        } else {
            loading = true;

            this.offset = offset;
            allLoaded = false;

            int age = UserInfo.getInstance().getAge(context);
            String sex = UserInfo.getInstance().getSex(context);
            String country = UserInfo.getInstance().getCountryCode(context);
            int targetSdkVersion = context.getApplicationContext().getApplicationInfo().targetSdkVersion;

            // Request
            IveApiClient apiClient = new IveApiClient(context);
            ApiRequest2.ApiRequestBuilder builder = new ApiRequest2.ApiRequestBuilder("/sdk/ad/list", ApiRequest2.HttpMethod.GET)
                    .param("appcode", UserInfo.getInstance().getAppCode(context))
                    .param("offset", String.valueOf(offset))
                    .param("limit", String.valueOf(100))
                    .param("target_sdk_version", String.valueOf(targetSdkVersion))
                    .param("age", age > 0 ? String.valueOf(age) : "")
                    .param("sex", sex)
                    .param("country", country);

            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.param(entry.getKey(), entry.getValue());
                }
            }
            apiClient.sendInBackground(builder.build(), this);
        }
    }

    public void putParam(String key, String value){
        params.put(key, value);
    }

    public void setListener(AdListListener listener) {
        this.listener = listener;
    }

    public void fetchIdAndLoad() {
        AdvertisingIdFetcher aif = new AdvertisingIdFetcher();
        aif.fetch(context, new OwnerReloadCallback(this));
    }

    /**
     * offset > 0 means a first page has already come back. Before that, this call does nothing, as
     * it also does while a request is running or after a short page.
     */
    public void loadNextPage() {
        if (offset > 0 && canLoadMore()) {
            loadAds(offset);
        }
    }

    //---------------------------------------------------------------------------------------------
    // API 콜백
    //---------------------------------------------------------------------------------------------

    @Override
    public void onIveApiFail(ApiRequest2 req, ApiResponse2 res) {
        // Failures for other paths leave loading as it is, but the listener still gets
        // onLoadFailed.
        if ("/sdk/ad/list".equals(req.getPath())) {
            loading = false;
        }

        if (res.hasResult()) {
            DialogUtils2.showErrorAlert(context, res.resultCode, res.resultMessage, R.string.kr_mibemex_offerwall_sdk_ok, null);
        } else {
            DialogUtils2.showAlert(context, R.string.kr_mibemex_offerwall_sdk_alert_server_error, R.string.kr_mibemex_offerwall_sdk_ok);
        }

        if (listener != null) {
            listener.onLoadFailed();
        }
    }

    @Override
    public void onIveApiSuccess(ApiRequest2 req, ApiResponse2 res) {
        if ("/sdk/ad/list".equals(req.getPath())) {
            // Taken before offset advances. Example: from offset 0, 100 ads come back, so
            // firstPage is true and offset becomes 100. The next call asks for offset 100 and gets
            // 40 ads, so offset becomes 140 and allLoaded is set.
            boolean firstPage = offset == 0;
            loading = false;
            JSONObject json = res.getJson();

            parsePointName(json);

            ArrayList<AdData2> adList = parseAds(json);
            offset += adList.size();
            if (adList.size() < 100) {
                allLoaded = true;
            }
            if (listener != null) {
                listener.onAdsLoaded(adList, firstPage, pointName);
            }
        }
    }
}
