/*
 * Represents a VAST video creative whose data comes entirely from fields parsed from JSON. load
 * needs no network work and reports success immediately. getExtraData adds the VAST fields on top
 * of the map built by the parent classes. updateDeserializableAttributes copies every field from a
 * freshly parsed instance onto this one, including the inherited clickUrl, description and
 * autoplay.
 */
package com.zenvitec.buzzcore.model.creative;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Defines the VAST video type of {@link Creative}.
 */
public class CreativeVastVideo extends CreativeVideo {
    private static final String TAG = CreativeVastVideo.class.getSimpleName();

    @SerializedName("adnetwork_campaign_id")    private String adnetworkCampaignId;
    @SerializedName("icon_url")                 private String iconUrl;
    @SerializedName("thumbnail_url")            private String thumbnailUrl;
    @SerializedName("title")                    private String title;
    @SerializedName("vast_click_through")       private String vastClickThrough;
    @SerializedName("vast_click_trackings")     private List<String> vastClickTrackings;
    @SerializedName("vast_tag")                 private String vastTag;

    public String getAdnetworkCampaignId() {
        return adnetworkCampaignId;
    }

    @Override
    public Map<String, String> getExtraData() {
        // Fields missing from the JSON are put into the map as null values. description is the
        // field inherited from CreativeVideo.
        Map<String, String> extraData = super.getExtraData();
        extraData.put("vast_tag", vastTag);
        extraData.put("thumbnail_url", thumbnailUrl);
        extraData.put("icon_url", iconUrl);
        extraData.put("title", title);
        extraData.put("description", description);
        return extraData;
    }

    /**
     * Returns the icon url to show.
     *
     * @return the icon url
     */
    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns thumbnail url to show.
     *
     * @return the thumbnail url
     */
    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Returns the title to show.
     *
     * @return the title
     */
    @Override
    public String getTitle() {
        return title;
    }

    public String getVastClickThrough() {
        return vastClickThrough;
    }

    public List<String> getVastClickTrackings() {
        return vastClickTrackings;
    }

    /**
     * Returns the vast tag url.
     *
     * @return the vast tag url
     */
    public String getVastTag() {
        return vastTag;
    }

    @Override
    public boolean load(Context context, OnLoadedListener onLoadedListener) {
        // No loading step exists for this type, so the listener is told of success at once and the
        // method always returns true.
        if (onLoadedListener != null) {
            onLoadedListener.onSuccess();
        }
        return true;
    }

    @Override
    public void updateDeserializableAttributes(Creative creative) {
        super.updateDeserializableAttributes(creative);
        // When the argument is another creative type, these fields are left unchanged.
        if (creative instanceof CreativeVastVideo) {
            CreativeVastVideo creativeVastVideo = (CreativeVastVideo)creative;
            // CreativeVideo has no copy method of its own, so its protected fields clickUrl,
            // description and autoplay are copied here.
            clickUrl = creativeVastVideo.clickUrl;
            description = creativeVastVideo.description;
            autoplay = creativeVastVideo.autoplay;

            thumbnailUrl = creativeVastVideo.thumbnailUrl;
            title = creativeVastVideo.title;
            iconUrl = creativeVastVideo.iconUrl;
            vastTag = creativeVastVideo.vastTag;
            vastClickThrough = creativeVastVideo.vastClickThrough;
            vastClickTrackings = creativeVastVideo.vastClickTrackings;
            adnetworkCampaignId = creativeVastVideo.adnetworkCampaignId;
        }
    }
}
