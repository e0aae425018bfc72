/*
 * Holds one campaign read by Gson from JSON. It carries tracking URL lists and keeps the creative
 * as a raw map. The typed Creative is built lazily from that map the first time getCreative is
 * called: a class is picked from the map's "type" entry and the map is round-tripped through Gson,
 * and later calls return the cached object. Loading, display checks and destroy all delegate to
 * that creative, and load stores the creative's outcome in the loaded flag.
 * updateDeserializableAttributes refreshes a held campaign from a newer copy, keeping its creative
 * object when the type is unchanged.
 */
package com.zenvitec.buzzcore.model;

import android.content.Context;

import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzcore.model.creative.CreativeBanner;
import com.zenvitec.buzzcore.model.creative.CreativeDirectVideo;
import com.zenvitec.buzzcore.model.creative.CreativeImage;
import com.zenvitec.buzzcore.model.creative.CreativeJS;
import com.zenvitec.buzzcore.model.creative.CreativeNative;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeVastVideo;
import com.zenvitec.buzzcore.model.creative.CreativeWeb;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class BaseCampaign {
	private static final String TAG = BaseCampaign.class.getSimpleName();
	public static final int DEFAULT_ID = 0;
	
	@SerializedName("id")
	protected long id = DEFAULT_ID;
	
	@SerializedName("name")
	protected String name;
	
	@SerializedName("is_ad")
	protected boolean isAd;
	
	@SerializedName("click_beacons")
	protected List<String> clickBeacons;
	
	@SerializedName("impression_urls")
	protected List<String> impressionUrls;
	
	@SerializedName("fail_trackers")
	protected List<String> failTrackers;

	@SerializedName("ad_report_data")
	private String adReportData;
	
	@SerializedName("payload")
	protected String payload;
	
	@SerializedName("creative")
	protected Map<String, Object> rawCreative;
	
	/**
	 * Transient, so Gson neither fills nor writes it; it is derived from rawCreative by
	 * getCreative, or set directly with setCreative.
	 */
	protected transient Creative creative;
	/**
	 * Changed only through setLoaded, which the load callbacks call with the creative's result.
	 */
	private boolean loaded;
	
	public static interface OnLoadedListener {
		public void onSuccess();
		public void onFailure(Throwable t);
	}
	
	public long getId() {
		return id;
	}
	
	public String getName() {
		// check name is null
		if( name == null ) name = "";
		
		return name;
	}
	
	public boolean isAd() {
		return isAd;
	}
	
	/**
	 * The empty list that replaces a null is stored on the campaign, so items a caller adds to the
	 * returned list stay with it; the other list getters behave the same way.
	 */
	public List<String> getClickBeacons() {
		if( clickBeacons == null ) clickBeacons = new ArrayList<String>();
		return clickBeacons;
	}
	
	public List<String> getImpressionUrls() {
		if( impressionUrls == null ) impressionUrls = new ArrayList<String>();
		return impressionUrls;
	}
	
	public List<String> getFailTrackers() {
		if( failTrackers == null ) failTrackers = new ArrayList<String>();
		return failTrackers;
	}

	public String getAdReportData() {
		// check report data is null
		if( adReportData == null ) adReportData = "";
		
		return adReportData;
	}
	
	public String getPayload() {
		// check payload is null
		if( payload == null ) payload = "";
		
		return payload;
	}
	
	public Creative getCreative() {
		if( creative == null ) {
			Class<? extends Creative> creativeClass = null;
			
			// Any type without its own case below falls to the default branch and is parsed as
			// CreativeImage.
			Creative.Type creativeType = Creative.Type.get((String) rawCreative.get("type"));
			switch (creativeType) {
				case HTML: 
					creativeClass = CreativeWeb.class;
					break;
				case JS: 
					creativeClass = CreativeJS.class;
					break;
				case SDK: 
					creativeClass = CreativeSdk.class;
					break;
				case BANNER_SDK: 
					creativeClass = CreativeBanner.class;
					break;
				case VIDEO: 
					creativeClass = CreativeDirectVideo.class;
					break;
				case VAST: 
					creativeClass = CreativeVastVideo.class;
					break;
				case NATIVE: 
					creativeClass = CreativeNative.class;
					break;
				default:
					creativeClass = CreativeImage.class;
					break;
			}
			
			Gson gson = new Gson();
			// Serializing the map back to JSON and parsing it with the chosen class turns the
			// untyped map into the typed creative; the result stays cached until setCreative or
			// updateDeserializableAttributes replaces it.
			creative = gson.fromJson(gson.toJson(rawCreative), creativeClass);
		}
		return creative;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends Creative> T getCreative(Class<T> klass) {
		if( creative == null ) {
			Gson gson = new Gson();
			Class<?> creativeClass = Creative.Type.getCreativeClass((String)rawCreative.get("type"));
			
			if (creativeClass == klass) {
				creative = gson.fromJson(gson.toJson(rawCreative), klass);
			}
		}
		
		return creative == null ? null : klass.cast(creative);
	}
	
	public Map<String, Object> getRawCreative() {
		return rawCreative;
	}
	
	public boolean canDisplayNow() {
		Calendar cal = Calendar.getInstance();
		// Seconds since the epoch, narrowed to int; for example 1,700,000,000,000 ms becomes
		// 1,700,000,000, which still fits in an int.
		int unixTimeStamp = (int)(cal.getTimeInMillis()/1000);
		return getCreative().canDisplayNow(unixTimeStamp);
	}

	public void setAdReportData(String adReportData) {
		this.adReportData = adReportData;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public void setRawCreative(Map<String, Object> rawCreative) {
		this.rawCreative = rawCreative;
	}
	
	public void setCreative(Creative creative) { this.creative = creative; }

	public void setClickBeacons(List<String> clickBeacons) {
		this.clickBeacons = clickBeacons;
	}

	public void setImpressionUrls(List<String> impressionUrls) {
		this.impressionUrls = impressionUrls;
	}
	
	public void setFailTrackers(List<String> failTrackers) {
		this.failTrackers = failTrackers;
	}

	public void setIsAd(boolean isAd) {
		this.isAd = isAd;
	}

	/**
	 * The outcome is kept only in the loaded flag; the returned boolean is whatever the creative's
	 * load returns.
	 */
	public boolean load(Context context) {
		return getCreative().load(context, new Creative.OnLoadedListener() {
			@Override
			public void onSuccess() {
				setLoaded(true);
			}

			@Override
			public void onFailure(Throwable e) {
				setLoaded(false);
			}
		});
	}

	/**
	 * Like load(Context), but after updating the loaded flag it also forwards the outcome to
	 * listener.
	 */
	public boolean load(Context context, final OnLoadedListener listener) {
		return getCreative().load(context, new Creative.OnLoadedListener() {
			@Override
			public void onSuccess() {
				if (listener == null) return;
				
				setLoaded(true);
				listener.onSuccess();
			}

			@Override
			public void onFailure(Throwable e) {
				if (listener == null) return;
				
				setLoaded(false);
				listener.onFailure(e);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public void destroy() {
		getCreative().destroy();
	}
	
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Reads the field rather than getName, so a null name is not replaced here. For id 42, an
		// ad named Sale prints 42([ad]Sale), and a content campaign with an empty name prints just
		// 42.
		String title = name;
		long id = getId();

		if(isAd()) {
			return StringUtils.isEmpty(title) ? id + "" : id + "([ad]"+title+")";
		} else {
			return StringUtils.isEmpty(title) ? id + "" : id + "([content]"+title+")";
		}
	}
	
	public void updateDeserializableAttributes(BaseCampaign campaign) {
		// Copies the fields that come from JSON; adReportData, loaded and the cached creative
		// object are not taken from campaign.
		this.id = campaign.id;
		this.name = campaign.name;
		this.isAd = campaign.isAd;
		this.clickBeacons = campaign.clickBeacons;
		this.impressionUrls = campaign.impressionUrls;
		this.failTrackers = campaign.failTrackers;
		this.payload = campaign.payload;
		// rawCreative is replaced before the type check, so that when the creative is dropped
		// below, the next getCreative parses the new map.
		this.rawCreative = campaign.rawCreative;
		
		// Same creative type: update the existing creative in place.
		// Otherwise drop it so it is parsed again from rawCreative.
		if(this.getCreative().getType().equals(campaign.getCreative().getType())) {
			// this.getCreative() still returns the creative cached from the old data, so the
			// comparison is against the previous type, and that existing object copies its
			// updatable attributes from the newly parsed creative.
			this.getCreative().updateDeserializableAttributes(campaign.getCreative());
		} else {
			this.creative = null;
		}
	}
}
