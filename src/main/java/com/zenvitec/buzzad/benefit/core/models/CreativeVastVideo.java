/*
 * Video creative filled from JSON by Gson, carrying a VAST tag, a click-through target, a click
 * tracking list and a thumbnail. It supplies the thumbnail as the overlay image that CreativeVideo
 * requires, and it treats a missing deep-link flag as true.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreativeVastVideo extends CreativeVideo {

    @SerializedName("vast_tag")
    public String vastTag;

    @SerializedName("vast_click_through")
    public String vastClickThrough;

    @SerializedName("vast_click_trackings")
    public List<String> vastClickTrackings;

    @SerializedName("thumbnail_url")
    public String thumbnailUrl;

    @SerializedName("allow_replay")
    public Boolean allowReplay;

    @SerializedName("adnetwork_campaign_id")
    public String adnetworkCampaignId;

    public String getVastTag() {
        return vastTag;
    }

    public String getVastClickThrough() {
        return vastClickThrough;
    }

    public List<String> getVastClickTrackings() {
        return vastClickTrackings;
    }

    @Override
    public String getOverlayImageUrl() {
        return thumbnailUrl;
    }

    @Override
    public boolean isDeepLink() {
        // A null isDeepLink, for example when the key is absent from the JSON, counts as true;
        // only an explicit false returns false.
        return isDeepLink == null || isDeepLink;
    }

    public String getAdnetworkCampaignId() {
        return adnetworkCampaignId;
    }
}
