/*
 * Tracks which ads and content items were already recorded, so later campaigns with the same key
 * can be skipped. Each campaign maps to a key string: a typed prefix plus an MD5 hash of an image
 * name, HTML, title or network campaign id, or else a plain id. Keys are held in memory lists and
 * appended to comma-separated strings in preferences under filtered_ad and filtered_content, where
 * they are trimmed from the front once 100 entries are stored. A separate static word list, shared
 * by every instance, supports case-insensitive word matching on text.
 */
package com.zenvitec.buzzcore.model;

import android.content.Context;
import android.os.Build;

import com.zenvitec.buzzcore.model.adnetwork.nativead.NativeSdkInterface;
import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzcore.model.creative.CreativeImage;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeVastVideo;
import com.zenvitec.buzzcore.model.creative.CreativeWeb;
import com.zenvitec.buzzcore.utils.CompatibilityUtils;
import com.zenvitec.buzzcore.utils.PreferenceHelper;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenScope;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

@BuzzScreenScope
public class CampaignFilter {
	static final String logTag = CampaignFilter.class.getCanonicalName();

	/**
	 * Static, so the one word list set through setFilteringWords applies to every instance.
	 */
	private static Collection<String> filteringWords;
	
	private List<String> filteredAds;
	private List<String> filteredContent;
	
	protected List<String> getFilteredAds() {
		return filteredAds;
	}
	
	protected List<String> getFilteredContent() {
		return filteredContent;
	}

	/**
	 * Initialize with the filtered values stored in preferences
	 */
	@Inject
	public CampaignFilter(Context applicationContext) {
		// PreferenceHelper must be initialized before reload reads the stored strings.
		PreferenceHelper.init(applicationContext, "buzzcore_preferences");
		this.reload();
	}
	
	/**
	 * Initialize with known filtered campaigns
	 * 
	 * @param alreadyReadAds - already read ad hashes
	 * @param alreadyReadContent - already read content hashes
	 */
	public CampaignFilter(Context applicationContext, String[] alreadyReadAds, String[] alreadyReadContent) {
		// Seeds the lists from the arrays only; the stored preference strings are not read until
		// reload is called, though later additions are still written to them.
		PreferenceHelper.init(applicationContext, "buzzcore_preferences");
		this.filteredAds = new ArrayList<String>(Arrays.asList(alreadyReadAds));
		this.filteredContent = new ArrayList<String>(Arrays.asList(alreadyReadContent));
	}
	
	public void reload() {
		// An empty preference yields a one-element list holding "", and a stored "a,b," yields [a,
		// b] because split drops trailing empty strings. The one-empty-element case is checked in
		// isCampaignFilteredOut and isSdkAdFilteredOut.
		filteredAds = new ArrayList<String>(
				Arrays.asList(
						PreferenceHelper.getString("filtered_ad", "")
						.split(",")
				)
		);
		filteredContent = new ArrayList<String>(
				Arrays.asList(
						PreferenceHelper.getString("filtered_content", "")
						.split(",")
				)
		);
	}
	
	public boolean isVideoAvailable(int sdkVersion)
	{
		return CompatibilityUtils.isVideoAvailable(sdkVersion);
	}
	
	public boolean isVideoAvailable()
	{
		return CompatibilityUtils.isVideoAvailable(Build.VERSION.SDK_INT);
	}
	
	protected static boolean isValueFilteredOut(String valueForFilter, List<String> filteredValues) {
		// An empty key never matches, whatever the list holds.
		if(StringUtils.isEmpty(valueForFilter)) {
			return false;
		}

		for (String value : filteredValues) {
			if(value.equals(valueForFilter)) {
				return true;
			}
		}
		
		return false;
	}

	protected static String makeSdkAdValueForFilter(String title){
		if(StringUtils.isEmpty(title))
			return null;

		return "NATIVEAD:" + StringUtils.md5HashString(title);
	}

	protected static String makeNativeAdValueForFilter(long campaignId) {
		return "NATIVEFORMATAD:" + StringUtils.md5HashString(Long.toString(campaignId));
	}
	
	protected static String makeValueForFilter(BaseCampaign campaign) {
		// Returns null for creatives that report themselves as not filterable and for types or
		// data that give no usable key; content campaigns use their bare id.
		if(!campaign.getCreative().isFilterable())
			return null;
		
		if(!campaign.isAd()) return makeContentValueForFilter(campaign.getId());

		Creative creative = campaign.getCreative();
		switch (creative.getType()) {
		case IMAGE:
			CreativeImage creativeImage = (CreativeImage) creative;
			// For an image URL ending in a/b/banner.png, the last segment is banner.png, and the
			// part before its first dot, banner, is hashed into IMAGE: plus its MD5. A URL made
			// only of slashes splits into an empty array.
			String[] tempImageUrl = creativeImage.getImageUrl().split("/");
			if(tempImageUrl.length == 0)
				return null;
			
			String[] imageOnlyUrl = tempImageUrl[tempImageUrl.length-1].split("\\.");
			if(imageOnlyUrl.length == 0)
				return null;
			
			return "IMAGE:" + StringUtils.md5HashString(imageOnlyUrl[0]);
		case HTML:
		case JS:
			CreativeWeb creativeWeb = (CreativeWeb) creative;
			if(StringUtils.isEmpty(creativeWeb.getHtml()))
				return null;

			return "WEB:" + StringUtils.md5HashString(creativeWeb.getHtml());
		case SDK:
			CreativeSdk sdk = (CreativeSdk) creative;
			NativeSdkInterface nativeSdk = sdk.getNativeSdk();
			if(nativeSdk == null)
				return null;

			return makeSdkAdValueForFilter(nativeSdk.getTitle());

		case VAST:
			CreativeVastVideo videoVast = (CreativeVastVideo) creative;

			String campaignId = videoVast.getAdnetworkCampaignId();
			if(StringUtils.isEmpty(campaignId))
				return null;

			return "VAST:" + StringUtils.md5HashString(campaignId);
		case VIDEO:
			// Direct video keys use the raw campaign id, without hashing.
			return "VIDEO:" + campaign.getId();

		case NATIVE:
			return makeNativeAdValueForFilter(campaign.getId());

		default:
			return null;
		}
	}
	
	protected static String makeContentValueForFilter(long contentId) {
		return Long.toString(contentId);
	}
	
	public boolean isCampaignFilteredOut(BaseCampaign campaign) {
		// SDK campaigns are never filtered here; their native ads are checked by title through
		// isSdkAdFilteredOut.
		if (Creative.Type.SDK.equals(campaign.getCreative().getType())) {
			BuzzLog.d(logTag, campaign + " is not filtered out");
			return false;
		}
		
		// Video creatives are dropped outright, before any list lookup, on devices where
		// CompatibilityUtils reports video as unavailable.
		if (campaign.getCreative().getType().isVideo()) {
			if(!isVideoAvailable()) {
				BuzzLog.d(logTag, campaign + " is filtered out on SDK" + Build.VERSION.SDK_INT);
				return true;
			}
		}

		List<String> filteredValues = campaign.isAd() ? this.filteredAds : this.filteredContent;
		
		if(filteredValues.isEmpty()) {
			BuzzLog.d(logTag, campaign + " is not filtered out");
			return false;
		}
		
		// Covers the single empty element that reload produces from an empty preference string.
		if(filteredValues.size() == 1 && filteredValues.get(0).equals("")) {
			BuzzLog.d(logTag, campaign + " is not filtered out");
			return false;
		}
		
		boolean filtered = isValueFilteredOut(makeValueForFilter(campaign), filteredValues);
		
		if(filtered) {
			BuzzLog.d(logTag, campaign + " is filtered out");
		} else {
			BuzzLog.d(logTag, campaign + " is not filtered out");
		}
		
		return filtered;
	}
	
	/**
	 * Add hash string to a preset for given key,
	 * dropping the oldest entry once 100 are stored.
	 * 
	 * The 'filterValue' shall not have ','.
	 */
	private void appendFilterValue(String key, String filterValue) {
		String preset = PreferenceHelper.getString(key, "");
		// Entries are counted by splitting the stored string. With 100 or more, everything up to
		// the first comma is removed, then the new value and a trailing comma are appended; for
		// example, h1,...,h100, becomes h2,...,h101,.
		String[] keySet = preset.split(",");
		
		if (keySet.length >= 100) {
			preset = preset.split(",", 2)[1];
		}
		preset += filterValue + ","; 
		
		PreferenceHelper.putString(key, preset);
	}
	
	protected void addFilterValueForAd(String value) {
		if (StringUtils.isEmpty(value)) return;
		
		appendFilterValue("filtered_ad", value);
		// The in-memory list grows without the 100-entry trim; reload re-reads the trimmed stored
		// string.
		this.filteredAds.add(value);
	}
	
	protected void addFilterValueForContents(String value) {
		if (StringUtils.isEmpty(value)) return;
		
		appendFilterValue("filtered_content", value);
		this.filteredContent.add(value);
	}
	
	public void addCampaignToFilter(BaseCampaign campaign) {
		// The add methods ignore an empty key, so nothing is stored for such a campaign.
		String valueForFilter = makeValueForFilter(campaign);
		if(campaign.isAd()) {
			addFilterValueForAd(valueForFilter);
		} else {
			addFilterValueForContents(valueForFilter);
		}
	}

	public boolean isSdkAdFilteredOut(NativeSdkInterface nativeSdk) {
		if(filteredAds.size() == 0)
			return false;

		if(filteredAds.size() == 1 && filteredAds.get(0).equals("")) {
			return false;
		}

		// Builds the same NATIVEAD key from the title that makeValueForFilter builds for SDK
		// creatives, so a title added through addCampaignToFilter is matched here.
		String valueForFilter = makeSdkAdValueForFilter(nativeSdk.getTitle());
		return isValueFilteredOut(valueForFilter, filteredAds);
	}

	public static boolean containsFilteringWords(String... sentences) {
		if(sentences == null || sentences.length == 0) return false;
		if(filteringWords == null || filteringWords.size() == 0) return false;

		for(String sentence : sentences) {
			if(!StringUtils.isEmpty(sentence)) {
				// Both the sentence and each word are lowercased, so the match is a
				// case-insensitive substring test, and the first hit returns true.
				sentence = sentence.toLowerCase();
				for(String filteringWord : filteringWords) {
					if(sentence.contains(filteringWord.toLowerCase())) {
						BuzzLog.d(logTag, "containsFilteringWords - word : "+filteringWord+", sentence : "+sentence);
						return true;
					}
				}
			}
		}

		return false;
	}

	public static void setFilteringWords(Collection<String> filteringWords) {
		// A null collection is ignored, and the previous words stay in effect.
		if(filteringWords == null) return;
		CampaignFilter.filteringWords = filteringWords;
	}

}
