package com.elbelor.sdk.offerwall.innoclick.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUser;
import com.elbelor.sdk.offerwall.innoclick.listener.ResultCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

import org.json.JSONObject;

/**
 * Asks the server (req.html) for the reward of an offer the user has tried; FundRequest sends it
 * and FundErrorListener reports a network failure.
 */
public class AdClickRequest {
	static final String TAG = AdClickRequest.class.getSimpleName();
	private Context context;
	final String mid;
	final InnovalueUser user;
	final ResultCallback listener;

	public AdClickRequest(Context context, String mid, InnovalueUser user, ResultCallback listener) {
		this.context = context;
		this.mid = mid;
		this.user = user;
		this.listener = listener;
	}

	public void send() {
		String url_req = System.getProperty("com.elbelor.sdk.offerwall.innoclick.host", "http://service.offerwall.example") + "/offerwall/req.html";

		FundRequest strReq = new FundRequest(this, Request.Method.POST, url_req,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String json) {
						parseClickJson(json);
					}
				}, new FundErrorListener(this));

		VolleyManager.getInstance().addRequest(context, strReq, url_req);
	}

	/** res_code 0 reports the credited ad id through onSuccess; anything else the server's res_msg. */
	final void parseClickJson(String json) {
		Logger.debug(TAG, "parseClickJson : json=" + json);
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.getInt("res_code") == 0) {
				listener.onSuccess(mid);
			} else {
				listener.onError(obj.getString("res_msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailed,
					user.getLocaleCode()));
		}
	}
}
