package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper;

import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.model.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedNativeAdItem;

import java.util.Map;

/**
 * A feed campaign as a list item: an ad becomes a native ad item, anything else a content item.
 */
public class FeedItemMapper {

    public FeedItemMapper() {
    }

    private static String raw(Map<String, Object> creative, String key) {
        Object value = creative == null ? null : creative.get(key);
        return value == null ? null : value.toString();
    }

    public FeedItem fromCampaign(Campaign campaign) {
        Map<String, Object> rawCreative = campaign.getRawCreative();
        Creative creative = campaign.getCreative();
        String clickUrl = creative != null ? creative.getClickUrl() : raw(rawCreative, "click_url");
        String landingTypeValue = raw(rawCreative, "landing_type");
        LandingType landingType = LandingType.get(landingTypeValue == null ? "" : landingTypeValue);
        String title = raw(rawCreative, "title");
        if (title == null) {
            title = campaign.getName();
        }
        Map<String, String> extra = creative != null ? creative.getExtraData() : campaign.getExtra();
        if (campaign.isAd()) {
            return new FeedNativeAdItem(campaign.getId(), title, campaign.getName(), campaign.getSourceUrl(), clickUrl,
                    campaign.getPayload(), campaign.getAdReportData(), landingType, campaign.getImpressionUrls(), extra,
                    creative != null ? creative.getAdchoiceUrl() : null, raw(rawCreative, "video_id"));
        }
        long channelId = campaign.getChannel() != null ? campaign.getChannel().getId() : 0;
        String channelName = campaign.getChannel() != null ? campaign.getChannel().getName() : null;
        String channelIconUrl = campaign.getChannel() != null ? campaign.getChannel().getIconUrl() : null;
        String categoryName = campaign.getCategory() != null ? campaign.getCategory().getTranslation() : null;
        String imageUrl = raw(rawCreative, "image_url");
        if (imageUrl == null) {
            imageUrl = raw(rawCreative, "image");
        }
        return new FeedContentItem(campaign.getId(), title, campaign.getName(), campaign.getSourceUrl(), clickUrl,
                campaign.getPayload(), campaign.getAdReportData(), landingType, campaign.getImpressionUrls(), extra,
                imageUrl, raw(rawCreative, "video_id"), channelId, channelName, channelIconUrl, categoryName,
                campaign.getCreatedAt(), campaign.getCleanMode());
    }
}
