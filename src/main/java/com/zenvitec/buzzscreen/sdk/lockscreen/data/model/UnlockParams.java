package com.zenvitec.buzzscreen.sdk.lockscreen.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzcore.utils.params.annotation.Required;

/**
 * Fields of the unlock request; the device and user fields left null are filled by the
 * collectors. check signs the reward values (see UnlockRequestManager).
 */
@Params(path = "/unlock")
public class UnlockParams {
    @Required
    @Key("unit_id")
    private String unitId;
    @Key("device_id")
    private String deviceId;
    @Key("ifa")
    private String ifa;
    @Key("unit_device_token")
    private String unitDeviceToken;
    @Key("reward")
    private String reward;
    @Key("base_reward")
    private String baseReward;
    @Key("click_campaign_id")
    private String clickCampaignId;
    @Key("click_campaign_type")
    private String clickCampaignType;
    @Key("click_campaign_name")
    private String clickCampaignName;
    @Key("click_campaign_owner_id")
    private String clickCampaignOwnerId;
    @Key("click_campaign_is_media")
    private String clickCampaignIsMedia;
    @Key("click_campaign_payload")
    private String clickCampaignPayload;
    @Key("click_type")
    private String clickType;
    @Key("slot")
    private String slot;
    @Key("check")
    private String check;

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setBaseReward(String baseReward) {
        this.baseReward = baseReward;
    }

    public void setClickCampaignId(String clickCampaignId) {
        this.clickCampaignId = clickCampaignId;
    }

    public void setClickCampaignType(String clickCampaignType) {
        this.clickCampaignType = clickCampaignType;
    }

    public void setClickCampaignName(String clickCampaignName) {
        this.clickCampaignName = clickCampaignName;
    }

    public void setClickCampaignOwnerId(String clickCampaignOwnerId) {
        this.clickCampaignOwnerId = clickCampaignOwnerId;
    }

    public void setClickCampaignIsMedia(String clickCampaignIsMedia) {
        this.clickCampaignIsMedia = clickCampaignIsMedia;
    }

    public void setClickCampaignPayload(String clickCampaignPayload) {
        this.clickCampaignPayload = clickCampaignPayload;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return "UnlockParams{campaign=" + clickCampaignId + ", type=" + clickCampaignType + ", reward=" + reward
                + ", baseReward=" + baseReward + ", clickType=" + clickType + ", slot=" + slot + "}";
    }
}
