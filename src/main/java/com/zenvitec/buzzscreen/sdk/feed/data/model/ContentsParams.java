package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzcore.utils.params.annotation.Required;

/**
 * Query of the articles (content) request; the device, user and session fields left null are
 * filled by the collectors.
 */
@Params(path = "/articles")
public class ContentsParams {
    @Required
    @Key("unit_id")
    private String unitId;
    @Key("session_key")
    private String sessionKey;
    @Key("device_id")
    private String deviceId;
    @Key("unit_device_token")
    private String unitDeviceToken;
    @Key("place_type")
    private Integer placeType;
    @Key("types")
    private String types;
    @Key("size")
    private Integer size;
    @Key("target_fill")
    private Integer targetFill;
    @Key("category_id")
    private String categoryId;
    @Key("channel_id")
    private Long channelId;
    @Key("ids")
    private String ids;
    @Key("filter_categories")
    private String filterCategories;
    @Key("filter_channel_ids")
    private String filterChannelIds;
    @Key("landing_types")
    private String landingTypes;
    @Key("query_key")
    private String queryKey;
    @Key("campaign_id")
    private Long campaignId;

    public Integer getPlaceType() {
        return placeType;
    }

    public void setPlaceType(Integer placeType) {
        this.placeType = placeType;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTargetFill(Integer targetFill) {
        this.targetFill = targetFill;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setFilterCategories(String filterCategories) {
        this.filterCategories = filterCategories;
    }

    public void setFilterChannelIds(String filterChannelIds) {
        this.filterChannelIds = filterChannelIds;
    }

    public void setLandingTypes(String landingTypes) {
        this.landingTypes = landingTypes;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }

    public Long getCampaignId() {
        return campaignId;
    }
}
