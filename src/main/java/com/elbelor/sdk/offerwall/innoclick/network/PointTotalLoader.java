/*
 * Looks up the total points a user has earned and reports it to an InnovalueListener. load() posts
 * a PointTotalRequest. Its response listener calls parseResponse, and its error listener calls
 * onFailedCheckForPoint with the retry text. A res_code of 0 yields onCheckedPointReceive with the
 * server message and total_point; any other code yields onFailedCheckForPoint.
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
 *	PointTotalLoader
 *  한유저가 얻은 포인트를 가져오기 위한 loader. 자신의 포인트를 알기 위함
 */
public class PointTotalLoader {
	static final String	TAG	= PointTotalLoader.class.getSimpleName();
	
	private Context context;
	
	InnovalueUser user;
	InnovalueListener listener;
	
	public PointTotalLoader(Context context, InnovalueUser user, InnovalueListener listener) {
		
		this.context = context;
		this.user = user;
		this.listener = listener;
	}
	
	public void load() {
		Logger.info(TAG, "getData()");
		sendRequest();
	}

	private void sendRequest() {
		// Endpoint for the user's point total; the host is a setting.
		final String url = System.getProperty("com.elbelor.sdk.offerwall.innoclick.offers.host", "https://offers.example") + "/offerwall/point_total.html";

		PointTotalRequest pointTotalRequest = new PointTotalRequest(this, Request.Method.POST, url, new PointTotalResponseListener(this), new PointTotalErrorListener(this));
		VolleyManager.getInstance().addRequest(context, pointTotalRequest, url);
	}

	final void parseResponse(String rawData) {
		Logger.debug(TAG, "parseJsonForBuyPoint() : json="+ rawData);
		
		try {
			JSONObject json = new JSONObject(rawData);
            // A missing or non-numeric res_code throws into the JSONException branch and produces
            // the localized readInfoFailed message.
            int resCode = json.getInt("res_code");

            if (resCode == 0) {
                // total_point is passed on as a string without parsing; both it and res_msg must
                // be present, or the reply is reported as a failure.
                listener.onCheckedPointReceive(json.getString("res_msg"), json.getString("total_point"));
            } else {
                listener.onFailedCheckForPoint(json.getString("res_msg"));
            }

		} catch (JSONException e) {
			e.printStackTrace();
			listener.onFailedCheckForPoint(
					LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailed, user.getLocaleCode()));
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailedCheckForPoint(
					LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailed, user.getLocaleCode()));
		}
	}
}
