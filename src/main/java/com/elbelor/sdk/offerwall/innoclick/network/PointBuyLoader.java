/*
 * Submits a request for requestPoint points on behalf of a user and reports the reply to an
 * InnovalueListener. load() posts a PointBuyRequest built from requestPoint and the user's fields.
 * The paired listeners route the reply body to parseResponse or a transport error to
 * onFailedByPointBuy. Results arrive as onPointByResult with the server message and remaining
 * points, or as onFailedByPointBuy with a message.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import android.content.Context;

import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUser;
import com.elbelor.sdk.offerwall.innoclick.listener.InnovalueListener;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Request;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PointBuyLoader
 *
 * 포인트 요청(point_buy)을 보내기 위한 loader
 */
public class PointBuyLoader {
    static final String	TAG	= PointBuyLoader.class.getSimpleName();

    private Context context;

    int requestPoint;
    InnovalueUser user;
    InnovalueListener listener;


    public PointBuyLoader(Context context, int requestPoint, InnovalueUser user, InnovalueListener listener) {

        this.context = context;
        this.requestPoint = requestPoint;
        this.user = user;
        this.listener = listener;
    }

    public void load(){
        Logger.info(TAG, "getData()");
        sendRequest();
    }

    private void sendRequest() {
        // The host is a setting; the path is fixed.
        final String url = System.getProperty("com.elbelor.sdk.offerwall.innoclick.offers.host", "https://offers.example") + "/offerwall/point_buy.html";

        PointBuyRequest pointBuyRequest = new PointBuyRequest(this, Request.Method.POST, url, new PointBuyResponseListener(this), new PointBuyErrorListener(this));
        VolleyManager.getInstance().addRequest(context, pointBuyRequest, url);
    }

    final void parseResponse(String rawData) {

        Logger.debug(TAG, "parseJsonForPointReq() : json=" + rawData);

        try {
            JSONObject json = new JSONObject(rawData);

            int resCode = json.getInt("res_code");



            if (resCode == 0) {
                // Success needs both res_msg and remind_point; if either key is missing, the whole
                // reply becomes a readInfoFailed failure even when res_code is 0.
                listener.onPointByResult(json.getString("res_msg"), json.getString("remind_point"));
            } else {
                listener.onFailedByPointBuy(json.getString("res_msg"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFailedByPointBuy(
                    LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailed, user.getLocaleCode()));
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailedByPointBuy(
                    LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailed, user.getLocaleCode()));
        }

    }

}
