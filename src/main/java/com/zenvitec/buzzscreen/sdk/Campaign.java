package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zenvitec.buzzcore.model.BaseCampaign;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.CampaignPresenter;
import com.zenvitec.locker.CampaignPresenterFactory;

import java.util.Map;

/**
 * A lock-screen campaign (an ad or a content card) as the allocation answer gives it: its rewards,
 * display window and caps on top of BaseCampaign's creative. Points shown to the user are worked
 * out by the reward manager from the campaign's rewards and the hourly limits.
 */
public class Campaign extends BaseCampaign {
    public static final String LANDING_TYPE_CARD_VIEW = "cardview";

    @SerializedName("type")
    private String type;
    @SerializedName("owner_id")
    private long ownerId;
    @SerializedName("is_media")
    private boolean isMedia;
    @SerializedName("unlock_reward")
    private int unlockReward;
    @SerializedName("landing_reward")
    private int landingReward;
    @SerializedName("action_reward")
    private int actionReward;
    @SerializedName("base_reward")
    private int baseReward;
    /** Impressions allowed per hour; 0 means no limit. */
    @SerializedName("ipu")
    private int ipu;
    /** Impressions allowed in all; 0 means no limit. */
    @SerializedName("tipu")
    private int tipu;
    @SerializedName("start_at")
    private int startAt;
    @SerializedName("end_at")
    private int endAt;
    @SerializedName("first_display_weight")
    private int firstDisplayWeight = 1;
    @SerializedName("first_display_priority")
    private int firstDisplayPriority;
    @SerializedName("display_on_first")
    private boolean displayOnFirst = true;
    @SerializedName("display_on_rolling")
    private boolean displayOnRolling = true;
    @SerializedName("preferred_browser")
    private String preferredBrowser;
    @SerializedName("landing_page_duration")
    private int landingPageDuration;
    @SerializedName("clean_mode")
    private int cleanMode;
    @SerializedName("channel_id")
    private long channelId;
    @SerializedName("channel")
    private Channel channel;
    @SerializedName("source_url")
    private String sourceUrl;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("extra")
    private Map<String, Object> extra;
    @SerializedName("prevent_remove_in_pool")
    private boolean preventRemoveInPool;

    private transient boolean actionParticipated;
    private transient int hourlyImps;
    private transient CampaignPresenter campaignPresenter;

    public Campaign() {
    }

    public Campaign(long id) {
        this.id = id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getOwnerIdByString() {
        return Long.toString(ownerId);
    }

    public String getIsMediaByString() {
        return isMedia ? "1" : "0";
    }

    public int getUnlockReward() {
        return unlockReward;
    }

    public int getLandingReward() {
        return landingReward;
    }

    public int getActionReward() {
        return actionReward;
    }

    public int getBaseReward() {
        return baseReward;
    }

    /** The base reward the user gets now (0 once the hour's auto rewards are used up). */
    public int getCalculatedBaseReward() {
        return BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().getBaseReward(this);
    }

    /** Points for unlocking on this campaign now. */
    public int getUnlockPoints() {
        return BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().getUnlockReward(this);
    }

    /** Points for landing on this campaign now, its action reward included. */
    public int getLandingPoints() {
        return BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().getLandingReward(this, false);
    }

    public int getLandingPointsWithoutActionPoints() {
        return BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().getLandingReward(this, true);
    }

    public boolean isActionParticipated() {
        return actionParticipated;
    }

    public void setActionParticipated(boolean actionParticipated) {
        this.actionParticipated = actionParticipated;
    }

    public int getFirstDisplayWeight() {
        return firstDisplayWeight;
    }

    public int getFirstDisplayPriority() {
        return firstDisplayPriority;
    }

    public String getPreferredBrowser() {
        return preferredBrowser;
    }

    public int getLandingPageDuration() {
        return landingPageDuration;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public long getChannelId() {
        return channel != null ? channel.getId() : channelId;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public String getExtraByJsonString() {
        return extra == null ? null : new Gson().toJson(extra);
    }

    public boolean isPreventRemoveInPool() {
        return preventRemoveInPool;
    }

    /** The call-to-action of the creative, or the plain word when it has none. */
    public String getCallToAction(Context context) {
        String callToAction = getCreative() == null ? "" : getCreative().getCallToAction();
        return callToAction.isEmpty() ? context.getString(R.string.buzzscreen_cardview_content) : callToAction;
    }

    public boolean isLandingCardView() {
        return getCreative() != null && LANDING_TYPE_CARD_VIEW.equals(getCreative().getLandingType());
    }

    public CampaignPresenter getCampaignPresenter() {
        if (campaignPresenter == null) {
            campaignPresenter = CampaignPresenterFactory.create(getCreative());
        }
        return campaignPresenter;
    }

    /** Inside its start and end time (0 leaves that side open). */
    public boolean isLive() {
        int now = TimeUtils.getCurrentTimestamp();
        return (startAt == 0 || now >= startAt) && (endAt == 0 || now < endAt);
    }

    /** Its total impression cap is used up. */
    public boolean reachedTipu() {
        return tipu > 0 && BuzzLocker.getInstance().getTotalImpressionCap().getImp(id) >= tipu;
    }

    private boolean reachedIpu() {
        return ipu > 0 && hourlyImps >= ipu;
    }

    public void impressed() {
        hourlyImps++;
    }

    public void initHourlyImps() {
        hourlyImps = 0;
    }

    @Override
    public boolean canDisplayNow() {
        if (!isLive() || reachedIpu() || reachedTipu()) {
            return false;
        }
        return getCreative() == null || getCreative().canDisplayNow(TimeUtils.getCurrentTimestamp());
    }

    public boolean canDisplayOnFirst() {
        return displayOnFirst && canDisplayNow();
    }

    public boolean canDisplayOnRolling() {
        return displayOnRolling && canDisplayNow();
    }

    @Override
    public void destroy() {
        super.destroy();
        campaignPresenter = null;
    }

    @Override
    public void updateDeserializableAttributes(BaseCampaign campaign) {
        super.updateDeserializableAttributes(campaign);
        if (!(campaign instanceof Campaign)) {
            return;
        }
        Campaign other = (Campaign) campaign;
        type = other.type;
        ownerId = other.ownerId;
        isMedia = other.isMedia;
        unlockReward = other.unlockReward;
        landingReward = other.landingReward;
        actionReward = other.actionReward;
        baseReward = other.baseReward;
        ipu = other.ipu;
        tipu = other.tipu;
        startAt = other.startAt;
        endAt = other.endAt;
        firstDisplayWeight = other.firstDisplayWeight;
        firstDisplayPriority = other.firstDisplayPriority;
        displayOnFirst = other.displayOnFirst;
        displayOnRolling = other.displayOnRolling;
        preferredBrowser = other.preferredBrowser;
        landingPageDuration = other.landingPageDuration;
        cleanMode = other.cleanMode;
        channelId = other.channelId;
        channel = other.channel;
        sourceUrl = other.sourceUrl;
        createdAt = other.createdAt;
        extra = other.extra;
        preventRemoveInPool = other.preventRemoveInPool;
        campaignPresenter = null;
    }
}
