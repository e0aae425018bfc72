/*
 * Posts a CPA action report to the offerwall host and routes the server's answer to an
 * InnovalueListener. load or loadWithUnit stores the action type and optional unit value, then
 * postCpa queues a CpaRequest that reads its form fields back from this loader.
 * CpaResponseListener hands the reply to parseCpaJson, and CpaErrorListener handles network
 * failures.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import android.content.Context;

import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUser;
import com.elbelor.sdk.offerwall.innoclick.listener.InnovalueListener;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CpaLoader{
	static final String TAG = CpaLoader.class.getSimpleName();
	Context context;
	InnovalueUser user;
	InnovalueListener listener;
	/**
	 * parseCpaJson reads this when a response arrives, so it holds the type of the latest load
	 * call, not necessarily the type of the request being answered.
	 */
	private int type;
	String unitValue;

	public CpaLoader(Context context, InnovalueUser user, InnovalueListener listener) {
		this.context = context;
		this.user = user;
		this.listener = listener;
	}

	public void load(int type){
		this.type = type;
		// Cleared so that a unit value from an earlier loadWithUnit is not sent with this request.
		unitValue = null;
		postCpa(type);
	}
	
	public void loadWithUnit(int type, String unitValue){
		this.type = type;
		this.unitValue = unitValue;
		postCpa(type);
	}
	
	private void postCpa(int type){

		Logger.info(TAG, "cpaPost() : type=" + type);

		// The host comes from a system property, with a built-in default; this URL also becomes
		// the request tag, which cancelAll can use.
		String url_cpa = System.getProperty("com.elbelor.sdk.offerwall.innoclick.host", "http://service.offerwall.example") + "/advertise/index.html";

		StringRequest strReq = new CpaRequest(this, Request.Method.POST,
				url_cpa, new CpaResponseListener(this), new CpaErrorListener(
						this, type), type);

		Logger.error(TAG, "cpaPost : url=" + url_cpa + ", strReq=" + strReq.toString());

		VolleyManager.getInstance().addRequest(context, strReq, url_cpa);
	}

	/* 서버 데이터 파싱 */
	void parseCpaJson(String json){
		Logger.debug(TAG, "parseJsonForCPAPost : json=" + json);

		try {
			JSONObject obj = new JSONObject(json);

			int resCode = obj.getInt("res_code");
			// Example: {"res_code":0} after load(2) calls onJoined, while a nonzero code passes
			// res_msg to onErrorJoin; types outside 1 to 4 call nothing.
			if (resCode == 0) {
				if (type == 1) {
					listener.onExecuted();
				} else if (type == 2) {
					listener.onJoined();
				} else if (type == 3) {
					listener.onMissionCompleted();
				} else if (type == 4) {
					listener.onCustomCompleted();
				}
			} else {
				String str = obj.getString("res_msg");
				if (type == 1) {
					listener.onErrorExecute(str);
				} else if (type == 2) {
					listener.onErrorJoin(str);
				} else if (type == 3) {
					listener.onErrorMission(str);
				} else if (type == 4) {
					listener.onErrorCustom(str);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
