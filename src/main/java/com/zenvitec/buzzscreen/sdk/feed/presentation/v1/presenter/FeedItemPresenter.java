package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.model.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.FeedCampaignReporter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.RecyclerImpressionTracker;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.locker.BuzzLocker;

import java.util.Map;

/**
 * One item of the v1 feed list: what its view shows, and its click, impression and report.
 */
public class FeedItemPresenter {

    /** The parts of the creative a list item shows. */
    public static class Asset {
        private final String title;
        private final String description;
        private final String imageUrl;
        private final String iconUrl;
        private final int width;
        private final int height;

        Asset(String title, String description, String imageUrl, String iconUrl, int width, int height) {
            this.title = title == null ? "" : title;
            this.description = description;
            this.imageUrl = imageUrl;
            this.iconUrl = iconUrl;
            this.width = width;
            this.height = height;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final Campaign campaign;
    private final String placement;
    private final Feed feed;
    private RecyclerImpressionTracker.TrackableRecyclerItem view;
    private boolean impressed;

    FeedItemPresenter(Campaign campaign, String placement, Feed feed) {
        this.campaign = campaign;
        this.placement = placement;
        this.feed = feed;
    }

    public void setView(RecyclerImpressionTracker.TrackableRecyclerItem view) {
        this.view = view;
    }

    public RecyclerImpressionTracker.TrackableRecyclerItem getTrackableRecyclerItem() {
        return view;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public Feed getFeed() {
        return feed;
    }

    private static String text(Map<String, Object> creative, String key) {
        Object value = creative == null ? null : creative.get(key);
        return value == null ? null : value.toString();
    }

    private static int number(Map<String, Object> creative, String key) {
        Object value = creative == null ? null : creative.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public Asset parseCreativeToAsset() {
        Map<String, Object> creative = campaign.getRawCreative();
        String title = text(creative, "title");
        String image = text(creative, "image_url");
        if (image == null) {
            image = text(creative, "image");
        }
        return new Asset(title != null ? title : campaign.getName(), text(creative, "description"), image,
                campaign.getChannel() != null ? campaign.getChannel().getIconUrl() : text(creative, "icon_url"),
                number(creative, "width"), number(creative, "height"));
    }

    public boolean isVideoType() {
        String landingType = text(campaign.getRawCreative(), "landing_type");
        return landingType != null && LandingType.getVideoTypes().contains(LandingType.get(landingType).getValue());
    }

    public void handleImpression() {
        if (impressed) {
            return;
        }
        impressed = true;
        CampaignUtil.getInstance().requestTrackers(campaign.getImpressionUrls(),
                feed != null ? feed.getFeedSession().getSessionId() : null, placement);
    }

    public void clearImpression() {
        impressed = false;
    }

    public void handleClick(Context context) {
        CampaignUtil.getInstance().requestTrackers(campaign.getClickBeacons(),
                feed != null ? feed.getFeedSession().getSessionId() : null, placement);
        FeedUtils.openDefaultBrowser(context, CampaignUtil.parseClickUrl(campaign,
                feed != null ? feed.getFeedSession().getSessionId() : null, placement, false));
    }

    public void reportCampaign(Campaign campaign, CampaignReporter.ReportReason reason) {
        new FeedCampaignReporter(BuzzLocker.getInstance().getLockScreenProvider().getReportCampaignUsecase()).report(campaign, reason);
    }

    public void onDetached() {
        view = null;
    }
}
