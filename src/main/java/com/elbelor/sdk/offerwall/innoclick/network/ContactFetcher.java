package com.elbelor.sdk.offerwall.innoclick.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUser;
import com.elbelor.sdk.offerwall.innoclick.data.ItemGroup;
import com.elbelor.sdk.offerwall.innoclick.data.KeyValuePair;
import com.elbelor.sdk.offerwall.innoclick.listener.FundDataCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the offers a user can ask about (cs_search.html) as an ItemGroup of (mid, ad title) pairs.
 */
public class ContactFetcher {
	static final String TAG = ContactFetcher.class.getSimpleName();
	private Context context;
	final InnovalueUser user;
	final FundDataCallback listener;

	public ContactFetcher(Context context, InnovalueUser user, FundDataCallback listener) {
		this.context = context;
		this.user = user;
		this.listener = listener;
	}

	public void request() {
		final String url = System.getProperty("com.elbelor.sdk.offerwall.innoclick.offers.host", "https://offers.example") + "/offerwall/cs_search.html";

		StringRequest req = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				parseResponse(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError(LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailedRetry, user.getLocaleCode()));
			}
		}) {
			@Override
			public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
				return super.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			}

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("pid", user.getPid());
				params.put("usid", user.getUserID());
				params.put("advid", user.getAdID());
				params.put("android_id", user.getAndroidID());
				params.put("language", user.getLocaleCode());
				return params;
			}
		};
		VolleyManager.getInstance().addRequest(context, req, url);
	}

	final void parseResponse(String rawData) {
		Logger.debug(TAG, "parseResponse : json=" + rawData);
		try {
			JSONObject json = new JSONObject(rawData);
			ItemGroup group = new ItemGroup();
			group.setName(json.getString("status"));
			group.setItemCount(json.getInt("item_cnt"));
			JSONArray list = json.getJSONArray("item_list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				group.addItem(new KeyValuePair(item.getString("mid"), item.getString("ad_title")));
			}
			listener.onData(group);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(LocalizedStrings.getLocalizedString(LocalizedStrings.readInfoFailed, user.getLocaleCode()));
		}
	}
}
