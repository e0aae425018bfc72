package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One ad as the ad server sends it.
 */
public class Ad implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("creative")
    @JsonAdapter(Creative.Deserializer.class)
    private Creative creative;

    @SerializedName("reward")
    private int reward;

    @SerializedName("base_reward")
    private int baseReward;

    @SerializedName("revenue_type")
    private String revenueType;

    @SerializedName("name")
    private String name;

    @SerializedName("owner_id")
    private String ownerId;

    @SerializedName("is_media")
    private boolean isMedia;

    @SerializedName("click_url")
    private String clickUrl;

    @SerializedName("reward_url")
    private String rewardUrl;

    @SerializedName("click_beacons")
    private List<String> clickBeacons;

    @SerializedName("impression_urls")
    private List<String> impressionUrls;

    @SerializedName("product")
    private Product product;

    @SerializedName("payload")
    private String payload;

    @SerializedName("extra")
    private Map<String, String> extra;

    private transient boolean impressed;

    public boolean isImpressed() {
        return impressed;
    }

    public void markAsImpressed() {
        impressed = true;
    }

    public int getId() {
        return id;
    }

    public Creative getCreative() {
        return creative;
    }

    public int getReward() {
        return reward;
    }

    public int getBaseReward() {
        return baseReward;
    }

    public String getRevenueType() {
        return revenueType;
    }

    public String getName() {
        return name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public boolean isMedia() {
        return isMedia;
    }

    /**
     * The ad's click URL, else its creative's.
     */
    public String getClickUrl() {
        if (clickUrl == null && creative != null) {
            return creative.getClickUrl();
        }
        return clickUrl;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public List<String> getClickBeacons() {
        return clickBeacons == null ? Collections.<String>emptyList() : clickBeacons;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls == null ? Collections.<String>emptyList() : impressionUrls;
    }

    public Product getProduct() {
        return product;
    }

    public String getPayload() {
        return payload;
    }

    public Map<String, String> getExtra() {
        return extra == null ? Collections.<String, String>emptyMap() : extra;
    }

    public String getTitle() {
        return creative == null ? null : creative.getTitle();
    }

    public String getDescription() {
        return creative == null ? null : creative.getDescription();
    }

    public String getIconUrl() {
        return creative == null ? null : creative.getIconUrl();
    }

    public String getCallToAction() {
        return creative == null ? null : creative.getCallToAction();
    }

    /**
     * An action ad rewards the action taken on its landing page, not the click.
     */
    public boolean isActionType() {
        return AdRevenueType.isActionType(revenueType);
    }

    public boolean isCps() {
        return AdRevenueType.getAdRevenueTypeFromName(revenueType) == AdRevenueType.CPS;
    }
}
