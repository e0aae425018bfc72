package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * One ad of the ads list the ad server answers (GET ads): its creative as a raw map and its
 * trackers. allocatedAt is stamped when the answer arrives.
 */
public class Ad {
    @SerializedName("id")
    private long id;
    @SerializedName("creative")
    private Map<String, Object> rawCreative;
    @SerializedName("click_trackers")
    private List<String> clickTrackers;
    @SerializedName("impression_trackers")
    private List<String> impressionTrackers;
    @SerializedName("fail_trackers")
    private List<String> failTrackers;
    @SerializedName("call_to_action")
    private String callToAction;
    @SerializedName("payload")
    private String payload;
    @SerializedName("ad_report_data")
    private String adReportData;
    private transient long allocatedAt;

    public long getId() {
        return id;
    }

    public Map<String, Object> getRawCreative() {
        return rawCreative;
    }

    public List<String> getClickTrackers() {
        return clickTrackers;
    }

    public List<String> getImpressionTrackers() {
        return impressionTrackers;
    }

    public List<String> getFailTrackers() {
        return failTrackers;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getPayload() {
        return payload;
    }

    public String getAdReportData() {
        return adReportData;
    }

    public long getAllocatedAt() {
        return allocatedAt;
    }

    public void setAllocatedAt(long allocatedAt) {
        this.allocatedAt = allocatedAt;
    }
}
