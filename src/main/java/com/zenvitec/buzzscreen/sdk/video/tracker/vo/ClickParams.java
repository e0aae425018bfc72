package com.zenvitec.buzzscreen.sdk.video.tracker.vo;

import java.util.List;

/**
 * What a video ad's click reports: where it goes, its beacons and the campaign's reward figures.
 */
public class ClickParams {
    private String clickUrl;
    private List<String> clickBeacons;
    private long campaignId;
    private String campaignExtra;
    private String campaignPayload;
    private int calculatedBaseReward;
    private int landingPointsWithoutActionPoints;

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public List<String> getClickBeacons() {
        return clickBeacons;
    }

    public void setClickBeacons(List<String> clickBeacons) {
        this.clickBeacons = clickBeacons;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignExtra() {
        return campaignExtra;
    }

    public void setCampaignExtra(String campaignExtra) {
        this.campaignExtra = campaignExtra;
    }

    public String getCampaignPayload() {
        return campaignPayload;
    }

    public void setCampaignPayload(String campaignPayload) {
        this.campaignPayload = campaignPayload;
    }

    public int getCalculatedBaseReward() {
        return calculatedBaseReward;
    }

    public void setCalculatedBaseReward(int calculatedBaseReward) {
        this.calculatedBaseReward = calculatedBaseReward;
    }

    public int getLandingPointsWithoutActionPoints() {
        return landingPointsWithoutActionPoints;
    }

    public void setLandingPointsWithoutActionPoints(int landingPointsWithoutActionPoints) {
        this.landingPointsWithoutActionPoints = landingPointsWithoutActionPoints;
    }
}
