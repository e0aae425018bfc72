/*
 * Downloads the offerwall list and rebuilds one AdList2, which getFundData exposes. loadData
 * queues a POST to the list URL, and FundResponseListener passes the reply to parseFundJson. That
 * method clears the list, copies the header fields and appends one AdItem per entry of item_list.
 * The outcome goes to the CpaCallback: onSuccess carries no data, so callers read the result
 * through getFundData, while onFailure gets a localized message.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import android.content.Context;

import com.elbelor.sdk.offerwall.innoclick.data.AdItem;
import com.elbelor.sdk.offerwall.innoclick.data.AdList2;
import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUser;
import com.elbelor.sdk.offerwall.innoclick.listener.CpaCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundLoader {
	static final String TAG = FundLoader.class.getSimpleName();
	private Context context;
	/**
	 * The constructor argument replaces this default; it supplies the locale for failure messages.
	 */
	InnovalueUser user = new InnovalueUser();
	CpaCallback listener;
	/**
	 * The same instance is kept for the loader's lifetime, and each parse clears and refills it in
	 * place, so a reference taken from getFundData sees every later load.
	 */
	private AdList2 fundData = new AdList2();
	private boolean useCache = true;

    public FundLoader(Context context, InnovalueUser user, CpaCallback listener, boolean useCache) {
        this.context = context;
        this.user = user;
        this.listener = listener;
        this.useCache = useCache;
    }
    
	public AdList2 getFundData() {
		return fundData;
	}

	public void loadData() {
		Logger.verbose(TAG, "getData()");

		requestFundList();
	}

	private void requestFundList() {
		// The host comes from a system property, with a built-in default; the URL also serves as
		// the request tag for cancelAll.
		String url_info = System.getProperty("com.elbelor.sdk.offerwall.innoclick.host", "http://service.offerwall.example") + "/offerwall/list.html";
		Logger.error(TAG, "url=" + url_info);

		StringRequest strReq = new AdFundRequest(this, Request.Method.POST,
				url_info, new FundResponseListener(this),
				new AdFundErrorListener(this));

		Logger.error(TAG, "getDataForAdFund : url=" + url_info + ", strReq=" + strReq.toString());

		VolleyManager.getInstance().addRequest(context, strReq, url_info);
	}

	
	final void parseFundJson(String json) {
		Logger.debug(TAG, "parseJsonForAdFund : json=" + json);
		try {
			JSONObject obj = new JSONObject(json);

			// Cleared before any field is read, so a reply that fails to parse leaves the list
			// empty, or holding only the items added before the failure.
			fundData.clearItems();
			fundData.setTitle(obj.getString("status"));
			fundData.setSubtitle(obj.getString("pid"));
			// item_cnt is stored as given and is not checked against the length of item_list.
			fundData.setCount(obj.getInt("item_cnt"));
			fundData.setViewType(obj.getString("punit"));

			JSONArray itemList = obj.getJSONArray("item_list");
			for (int i = 0; i < itemList.length(); i++) {
				// Every key below is required: one missing or mistyped field, such as a
				// non-integer try_flag, ends the loop and the whole load reports onFailure.
				JSONObject item = itemList.getJSONObject(i);

				AdItem info = new AdItem();
				info.setMid(item.getString("mid")); // mid
				info.setType(item.getString("ad_type")); // type
				info.setImage(item.getString("ad_img")); // img
				info.setTitle(item.getString("ad_title")); // title
				info.setActPlan(item.getString("ad_actplan")); // plan
				info.setMemo(item.getString("ad_memo")); // memo
				info.setCoin(item.getString("ad_coin")); // coin
				info.setTryFlag(item.getInt("try_flag")); // nflag
				info.setCus(item.getString("ad_cus")); // cus
				info.setExecFlag(item.getInt("exec_flag")); // eflag
				info.setCategory(item.getInt("cate")); // cate

				Logger.info(TAG,
						"ad_title=" + info.getTitle() + ", try_flag=" + info.getTryFlag()
								+ ", cate=" + info.getCategory());

				fundData.addItem(info);
			}
			// This call sits inside the try, so an exception thrown by onSuccess is also reported
			// through onFailure.
			listener.onSuccess();
			
		} catch (JSONException e) {
			e.printStackTrace();
			listener.onFailure(LocalizedStrings.getLocalizedString(LocalizedStrings.readUserInfoFailed,
					user.getLocaleCode()));
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailure(LocalizedStrings.getLocalizedString(LocalizedStrings.readUserInfoFailed,
					user.getLocaleCode()));
		}
	}

}
