package com.zenvitec.buzzscreen.sdk.feed.domain.model;

import com.zenvitec.buzzcore.model.BaseCampaign;

import java.util.List;
import java.util.Map;

/**
 * A feed campaign: an ad or an article with its channel, category and source.
 */
public class Campaign extends BaseCampaign {
    private ContentChannel channel;
    private ContentCategory category;
    private long createdAt;
    private int cleanMode;
    private String sourceUrl;
    private String callToAction;
    private Map<String, String> extra;

    public Campaign(long id) {
        this.id = id;
    }

    public ContentChannel getChannel() {
        return channel;
    }

    public void setChannel(ContentChannel channel) {
        this.channel = channel;
    }

    public ContentCategory getCategory() {
        return category;
    }

    public void setCategory(ContentCategory category) {
        this.category = category;
    }

    public String getIconUrl() {
        return channel == null ? null : channel.getIconUrl();
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setClickTrackers(List<String> clickTrackers) {
        setClickBeacons(clickTrackers);
    }

    public void setImpressionTrackers(List<String> impressionTrackers) {
        setImpressionUrls(impressionTrackers);
    }
}
