/*
 * Fetches one ad item's detail from the offerwall host and returns it tagged with the caller's
 * index. load queues a DetailRequest whose fields come from this loader's item and user.
 * DetailResponseListener passes the reply to parseDetailJson, and DetailErrorListener reports
 * network failures. Results reach detailListener as onData with the index on success, or as
 * onError with a server or localized message otherwise.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import android.content.Context;

import com.elbelor.sdk.offerwall.innoclick.data.AdItem;
import com.elbelor.sdk.offerwall.innoclick.data.DetailResult;
import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUser;
import com.elbelor.sdk.offerwall.innoclick.listener.DetailResultCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailLoader {
	static final String TAG = DetailLoader.class.getSimpleName();
	private Context context = null;
	DetailResultCallback detailListener = null;
	InnovalueUser user = null;
	AdItem item = null;
	/**
	 * Passed back unchanged as the key of onData, so the caller can match the result to the item
	 * it asked about.
	 */
	private int index;
	
	public DetailLoader(Context context, InnovalueUser user, AdItem item, int index, DetailResultCallback detailListener) {
		this.context = context;
		this.user = user;
		this.item = item;
		this.index = index;
		this.detailListener = detailListener;
	}
	
	public void load() {
		requestDetail();
	}
	
	private void requestDetail()
	{
		String url_detail = System.getProperty("com.elbelor.sdk.offerwall.innoclick.host", "http://service.offerwall.example") + "/offerwall/try.html";

		StringRequest strReq = new DetailRequest(this, Request.Method.POST, url_detail,
				new DetailResponseListener(this),
				new DetailErrorListener(this));

		VolleyManager.getInstance().addRequest(context, strReq, url_detail);
	}
	
	final void parseDetailJson(String result) {
		Logger.debug(TAG, "parseJsonForDetail() : json=" + result);

		try {
			JSONObject obj = new JSONObject(result);

			int resCode = obj.getInt("res_code") ;
			
			DetailResult detailResult = new DetailResult();
		
			// res_msg is read before res_code is checked, so a success reply without it still ends
			// in the readInfoFailed error.
			detailResult.setMessage(obj.getString("res_msg")); // message
			
			// Example: res_code 0 with an http_info string yields onData carrying that string,
			// while res_code 1 passes res_msg to onError.
			if ( resCode == 0 ) { // success
				detailResult.setHttpInfo( obj.getString("http_info")); // detail info
				detailListener.onData(detailResult, index);
			} else {
				detailListener.onError( detailResult.getMessage() );
			}
		} catch (JSONException e) {
			e.printStackTrace();
			detailListener.onError(LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailed,
					user.getLocaleCode()));
		} catch (Exception e) {
			e.printStackTrace();
			detailListener.onError(LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailed,
					user.getLocaleCode()));
		}
	}
}
