/*
 * Fetches CPS categories and banners from the cps_info endpoint for the current app code and hands
 * both lists to one listener. load sends the request in the background with this object as the
 * response listener; the success callback parses the response and the failure callback only
 * reports it. Both callbacks act only when the request path is the cps_info path.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps;

import android.content.Context;

import java.util.ArrayList;

import kr.mibemex.offerwall_sdk.ad.CpsBanner;
import kr.mibemex.offerwall_sdk.ad.CpsCategoryData;
import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.network.ApiBaseClient.ApiResponseListener;
import kr.mibemex.offerwall_sdk.network.ApiRequest2;
import kr.mibemex.offerwall_sdk.network.ApiResponse2;
import kr.mibemex.offerwall_sdk.network.IveApiClient;
import kr.mibemex.offerwall_sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpsInfoLoader implements ApiResponseListener {
    private Context context;
    private CpsInfoListener listener;
    /**
     * Set true when a response arrives, whether it succeeded or failed, so it means the last
     * request finished rather than succeeded.
     */
    private boolean loaded = false;
    private boolean loading;

    public interface CpsInfoListener {
        void onInfoLoaded(ArrayList<CpsCategoryData> list, ArrayList<CpsBanner> banners);
        void onInfoFailed();
    }

    public CpsInfoLoader(Context context) {
        this.context = context;
    }

    /**
     * A missing banner key gives an empty list; if reading fails at an element, the banners parsed
     * before it are kept and the error is logged. With three entries and a failing second one, one
     * banner is returned.
     */
    private ArrayList<CpsBanner> parseBanners(JSONObject jsonObject) {
        ArrayList<CpsBanner> items = new ArrayList<>();
        try {
            JSONArray array = jsonObject.getJSONArray("banner");
            for(int i=0;i<array.length();++i) {
                JSONObject obj = array.getJSONObject(i);
                items.add(new CpsBanner(obj));
            }
        } catch (JSONException e) {
            Logger.error("CpsInfoLoader", e.getMessage());
        }

        return items;
    }

    /**
     * Same rules as parseBanners for the category key; an empty result still reaches
     * CategoryAdapter2, which needs at least one category to read a selection.
     */
    private ArrayList<CpsCategoryData> parseCategories(JSONObject jsonObject) {
        ArrayList<CpsCategoryData> items = new ArrayList<>();
        try {
            JSONArray array = jsonObject.getJSONArray("category");
            for(int i=0;i<array.length();++i) {
                JSONObject obj = array.getJSONObject(i);
                items.add(new CpsCategoryData(obj));
            }
        } catch (JSONException e) {
            Logger.error("CpsInfoLoader", e.getMessage());
        }

        return items;
    }

    public void setListener(CpsInfoListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        loading = true;
        // Cleared before sending so isLoaded reads false while a request is in flight.
        loaded = false;
        ApiRequest2 request = new ApiRequest2.ApiRequestBuilder("/sdk/ad/cps_info", ApiRequest2.HttpMethod.GET)
                .addParam("appcode", UserInfo.getInstance().getAppCode(this.context))
                .build();
        new IveApiClient(this.context).sendInBackground(request, this);
    }

    @Override
    public void onIveApiFail(ApiRequest2 request, ApiResponse2 response) {
        if("/sdk/ad/cps_info".equals(request.getPath())) {
            loading = false;
            loaded = true;

            if(listener != null) {
                listener.onInfoFailed();
            }
        }
    }

    @Override
    public void onIveApiSuccess(ApiRequest2 request, ApiResponse2 response) {
        if("/sdk/ad/cps_info".equals(request.getPath())) {
            loading = false;
            loaded = true;

            JSONObject json = response.getJson();
            // The two lists are parsed separately, so a broken banner array still delivers the
            // categories and the reverse.
            ArrayList<CpsCategoryData> categories = parseCategories(json);
            ArrayList<CpsBanner> banners = parseBanners(json);

            if(listener != null) {
                listener.onInfoLoaded(categories, banners);
            }
        }
    }
}
