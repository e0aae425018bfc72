/*
 * Sends a customer-service registration as a POST and turns the JSON reply into a SimpleCallback
 * call. load() builds the URL, pairs a CSRegRequest with CSRegResponseListener and
 * CSRegErrorListener, and queues it through VolleyManager. The response listener then calls
 * parseResponse. The userInfo and listener fields are package-visible because those helper classes
 * read them to build the form and report results.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import android.content.Context;

import com.elbelor.sdk.offerwall.innoclick.data.UserRecord;
import com.elbelor.sdk.offerwall.innoclick.listener.SimpleCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Request;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CSRegLoader
 *
 * C/S 등록을 위한 loader
 */
public class CSRegLoader {
	static final String	TAG	= CSRegLoader.class.getSimpleName();

	private Context context;

	UserRecord userInfo;
	SimpleCallback listener;

	public CSRegLoader(Context context, UserRecord userInfo, SimpleCallback listener) {

		this.context = context;
		this.userInfo = userInfo;
		this.listener = listener;
	}

	public void load(){
		Logger.info(TAG, "getData()");
		sendRequest();
	}

	private void sendRequest()  {
        // Endpoint for C/S registration; the host is a setting.
        final String url = System.getProperty("com.elbelor.sdk.offerwall.innoclick.offers.host", "https://offers.example") + "/offerwall/cs_reg.html";

		CSRegRequest csRegRequest = new CSRegRequest(this, Request.Method.POST, url, new CSRegResponseListener(this), new CSRegErrorListener(this));
		VolleyManager.getInstance().addRequest(context, csRegRequest, url);
	}

	final void parseResponse(String rawData) {
		Logger.debug(TAG, "parseJsonForCSReq() : json=" + rawData);

		try {
			JSONObject json = new JSONObject(rawData);

			// getInt throws if res_code is missing or not numeric, and that lands in the
			// JSONException branch.
			int resCode = json.getInt("res_code");

			if (resCode == 0) {
				listener.onSuccess2();
			} else {
                // A non-zero res_code passes the server's res_msg through unchanged; if res_msg is
                // absent, the JSONException branch reports the localized readInfoFailed text
                // instead.
                listener.onFailure(json.getString("res_msg"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			listener.onFailure(
					LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailed, userInfo.getUser().getLocaleCode()));
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailure(
					LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailed, userInfo.getUser().getLocaleCode()));
		}
	}
}
