/*
 * Fetches a user's point history and hands it to a DetailCallback as an OfferList. load() posts a
 * PointListRequest. PointListResponseListener feeds the reply body to parseResponse, and
 * PointListErrorListener reports transport failures through onError with the retry text. Parsing
 * keeps only each entry's title and coin; any missing key or bad JSON becomes onError with
 * readInfoFailed.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import android.content.Context;

import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUser;
import com.elbelor.sdk.offerwall.innoclick.data.OfferItem;
import com.elbelor.sdk.offerwall.innoclick.data.OfferList;
import com.elbelor.sdk.offerwall.innoclick.listener.DetailCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Request;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PointListLoader
 * 포인트 현황을 알기위한 적립 리스트를 로드하기 위한 loader
 */
public class PointListLoader {

    static final String TAG = PointListLoader.class.getSimpleName();

    private Context context;

    InnovalueUser user;
    DetailCallback listener;


    public PointListLoader(Context context, InnovalueUser user, DetailCallback listener) {
        Logger.info(TAG, "AdSDKPointListLoader()");

        this.context = context;
        this.user = user;
        this.listener = listener;
    }

    public void load() {
        Logger.info(TAG, "getData()");
        sendRequest();
    }

    private void sendRequest() {
        Logger.info(TAG, "getPointList()");
        // Endpoint for the point history list; the host is a setting.
        final String url = System.getProperty("com.elbelor.sdk.offerwall.innoclick.offers.host", "https://offers.example") + "/offerwall/point_list.html";

        PointListRequest pointListRequest = new PointListRequest(this, Request.Method.POST, url, new PointListResponseListener(this), new PointListErrorListener(this));
        VolleyManager.getInstance().addRequest(context, pointListRequest, url);
    }

    final void parseResponse(String rawData) {
        Logger.debug(TAG, "parseJsonForPointReq() : json=" + rawData);

        try {
            JSONObject json = new JSONObject(rawData);

            // "status" 는 값을 쓰지 않지만 없으면 예외로 처리된다
            json.getString("status");
            // item_cnt only decides whether item_list is read at all. The loop runs over the
            // array's own length, so an item_cnt of 3 with a five-entry array still yields five
            // items.
            int itemCount = json.getInt("item_cnt");

            OfferList offerItems = new OfferList();

            // When item_cnt is zero or negative, item_list is not required and an empty OfferList
            // is delivered through onData.
            if (itemCount > 0) {
                JSONArray jsonArray = json.getJSONArray("item_list");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject =  jsonArray.getJSONObject(i);

                    OfferItem offerItem = new OfferItem();
                    // Each entry must carry ad_title and ad_coin; a single entry lacking either
                    // aborts the whole list, and no partial OfferList is delivered.
                    offerItem.setTitle(jsonObject.getString("ad_title"));
                    offerItem.setCoin(jsonObject.getString("ad_coin"));

                    offerItems.addItem(offerItem);

                }
            }

            // onData runs inside the try, so an exception thrown by the callback itself is caught
            // below and followed by onError.
            listener.onData(offerItems);

        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(
                    LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailed, user.getLocaleCode()));
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(
                    LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailed, user.getLocaleCode()));
        }
    }
}
