package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzcore.utils.params.annotation.Required;

/**
 * Query of the ads request; the device, user and session fields left null are filled by the
 * collectors.
 */
@Params(path = "/ads")
public class AdsParams {
    @Required
    @Key("unit_id")
    private String unitId;
    @Key("session_key")
    private String sessionKey;
    @Key("ifa")
    private String ifa;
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

    public Integer getTargetFill() {
        return targetFill;
    }

    public void setTargetFill(Integer targetFill) {
        this.targetFill = targetFill;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }
}
