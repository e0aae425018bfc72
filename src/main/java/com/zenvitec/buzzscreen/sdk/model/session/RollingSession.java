/*
 * Holds per-session counters and per-page exposure data for rolling content, with field names set
 * for Gson serialization. Pages are looked up or created by position and campaign through
 * findPage. RollingSessionManager calls it on each page change and then updates the returned
 * Page's exposure fields in place. toMap exposes the same values under the serialized names.
 */
package com.zenvitec.buzzscreen.sdk.model.session;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class RollingSession extends Session {
    @SerializedName("content_count")
    private int contentCount;

    @SerializedName("ad_count")
    private int adCount;

    /**
     * Keyed by "page_<position>_<campaignId>", and each key maps to one Page for the life of the
     * session.
     */
    @SerializedName("pages")
    private Map<String, Page> pages = new HashMap<>();

    @SerializedName("current_position")
    private int currentPosition;

    @SerializedName("current_campaign_id")
    private long currentCampaignId;

    public RollingSession(String unitId, int deviceId, String sessionId) {
        super(unitId, deviceId, sessionId);
    }

    public Page findPage(int position, long campaignId) {
        // Position 3 and campaign 42 give "page_3_42". Returning the same instance on later calls
        // lets exposure totals build up across visits.
        String pageKey = "page_" + position + "_" + campaignId;
        Page page;
        if (pages.containsKey(pageKey)) {
            page = pages.get(pageKey);
        } else {
            page = new Page(campaignId, position);
            pages.put(pageKey, page);
        }

        return page;
    }

    public long getCurrentCampaignId() {
        return currentCampaignId;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentCampaignId(long currentCampaignId) {
        this.currentCampaignId = currentCampaignId;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> sessionMap = new HashMap<>();
        sessionMap.put("content_count", contentCount);
        sessionMap.put("ad_count", adCount);
        // The live map is placed, not a copy, so later page updates show through the returned map.
        sessionMap.put("pages", pages);
        sessionMap.put("current_position", currentPosition);
        sessionMap.put("current_campaign_id", currentCampaignId);

        return sessionMap;
    }

    public void updateCount(int contentCount, int adCount) {
        this.contentCount = contentCount;
        this.adCount = adCount;
    }

    /**
     * Identity fields are final, so only the exposure count and time change after creation.
     */
    public static class Page {
        @SerializedName("campaign_id")
        private final long campaignId;

        @SerializedName("position")
        private final int position;

        @SerializedName("exposure_count")
        private long exposureCount;

        @SerializedName("exposure_time")
        private long exposureTime;

        public Page(long campaignId, int position) {
            this.campaignId = campaignId;
            this.position = position;
        }

        public long getCampaignId() {
            return campaignId;
        }

        public long getExposureCount() {
            return exposureCount;
        }

        public long getExposureTime() {
            return exposureTime;
        }

        public int getPosition() {
            return position;
        }

        public void setExposureCount(long exposureCount) {
            this.exposureCount = exposureCount;
        }

        public void setExposureTime(long exposureTime) {
            this.exposureTime = exposureTime;
        }
    }
}
