/*
 * Holds what a video overlay screen needs for one video: video URL or VAST tag, landing and click
 * targets, tracking lists, campaign and reward values, playback position and overlay layout. It
 * implements Parcelable so it can travel as an Intent extra, which VideoOverlayActivityV3 reads
 * under KEY_VIDEO_ITEM. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them. getOverlayDisplayType picks the layout from the creative's layout type and whether
 * a landing page exists. Every field has a plain getter and setter, and none of them validates its
 * value.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvitec.buzzcore.model.creative.CreativeVideo;

import java.util.List;

public class VideoItem implements Parcelable {

    public enum VideoType {
        Direct, Vast
    }

    /**
     * VideoOverlayActivityV3 switches on this value to choose the orientation and whether the
     * landing page pane is shown.
     */
    public enum OverlayDisplayType {
        PORTRAIT_FULLSCREEN, LANDSCAPE_FULLSCREEN, PORTRAIT_WITH_LANDINGPAGE
    }

    private String landingUrl;
    private String preferredBrowser;
    private String videoUrl;
    private String vastTag;
    private List<String> vastClickTrackings;
    private String description;
    /**
     * Playback position, set at construction or through setCurrentPosition and carried through the
     * parcel as a long.
     */
    private long currentPosition;
    /**
     * Parcelled as one byte: 1 for true, 0 for false. Any non-zero byte reads back as true.
     */
    private boolean actionParticipated;
    private VideoType videoType;
    private OverlayDisplayType overlayType;
    private String clickUrl;
    private List<String> clickBeacons;
    private long campaignId;
    private String campaignExtraByJsonString;
    private String campaignPayload;
    private int calculatedBaseReward;
    private int landingPointsWithoutActionPoints;
    private String clickInfo;

    /**
     * Stores every argument as given, with no null checks and no copies. The lists are kept by
     * reference, so later changes to the caller's lists show through the getters.
     */
    public VideoItem(String landingUrl,
                     String preferredBrowser,
                     String videoUrl,
                     String vastTag,
                     List<String> vastClickTrackings,
                     String description,
                     long currentPosition,
                     boolean actionParticipated,
                     VideoType videoType,
                     OverlayDisplayType overlayType,
                     String clickUrl,
                     List<String> clickBeacons,
                     long campaignId,
                     String campaignExtraByJsonString,
                     String campaignPayload,
                     int calculatedBaseReward,
                     int landingPointsWithoutActionPoints,
                     String clickInfo) {
        this.landingUrl = landingUrl;
        this.preferredBrowser = preferredBrowser;
        this.videoUrl = videoUrl;
        this.vastTag = vastTag;
        this.vastClickTrackings = vastClickTrackings;
        this.description = description;
        this.currentPosition = currentPosition;
        this.actionParticipated = actionParticipated;
        this.videoType = videoType;
        this.overlayType = overlayType;
        this.clickUrl = clickUrl;
        this.clickBeacons = clickBeacons;
        this.campaignId = campaignId;
        this.campaignExtraByJsonString = campaignExtraByJsonString;
        this.campaignPayload = campaignPayload;
        this.calculatedBaseReward = calculatedBaseReward;
        this.landingPointsWithoutActionPoints = landingPointsWithoutActionPoints;
        this.clickInfo = clickInfo;
    }

    /**
     * Reads fields in the same order and with the same types that writeToParcel uses. A field
     * added, removed or reordered in only one of the two places makes every later field read from
     * the wrong bytes.
     */
    protected VideoItem(Parcel in) {
        landingUrl = in.readString();
        preferredBrowser = in.readString();
        videoUrl = in.readString();
        vastTag = in.readString();
        vastClickTrackings = in.createStringArrayList();
        description = in.readString();
        currentPosition = in.readLong();
        actionParticipated = in.readByte() != 0;
        // Both enums are restored by name with valueOf, which matches the name that the enums'
        // default toString writes. A name with no matching constant throws
        // IllegalArgumentException.
        videoType = VideoType.valueOf(in.readString());
        overlayType = OverlayDisplayType.valueOf(in.readString());
        clickUrl = in.readString();
        clickBeacons = in.createStringArrayList();
        campaignId = in.readLong();
        campaignExtraByJsonString = in.readString();
        campaignPayload = in.readString();
        calculatedBaseReward = in.readInt();
        landingPointsWithoutActionPoints = in.readInt();
        clickInfo = in.readString();
    }

    /**
     * The Android framework uses this to rebuild items from a Parcel, for example when an Intent
     * extra is read. newArray only allocates, so every slot starts out null.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    public static Creator<VideoItem> getCREATOR() {
        return CREATOR;
    }

    /**
     * Example: a VERTICAL layout returns PORTRAIT_FULLSCREEN whether or not a landing page exists.
     * Any other layout, including null, returns PORTRAIT_WITH_LANDINGPAGE when landingPageExist is
     * true, and LANDSCAPE_FULLSCREEN otherwise.
     */
    public static OverlayDisplayType getOverlayDisplayType(CreativeVideo.LayoutType layoutType,
                                                         boolean landingPageExist) {
        if (layoutType == CreativeVideo.LayoutType.VERTICAL) {
            return OverlayDisplayType.PORTRAIT_FULLSCREEN;
        }
        else if (landingPageExist) {
            return OverlayDisplayType.PORTRAIT_WITH_LANDINGPAGE;
        }
        return OverlayDisplayType.LANDSCAPE_FULLSCREEN;
    }

    public int getCalculatedBaseReward() {
        return calculatedBaseReward;
    }

    public String getCampaignExtraByJsonString() {
        return campaignExtraByJsonString;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public String getCampaignPayload() {
        return campaignPayload;
    }

    public List<String> getClickBeacons() {
        return clickBeacons;
    }

    public String getClickInfo() {
        return clickInfo;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public String getDescription() {
        return description;
    }

    public int getLandingPointsWithoutActionPoints() {
        return landingPointsWithoutActionPoints;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public OverlayDisplayType getOverlayType() {
        return overlayType;
    }

    public String getPreferredBrowser() {
        return preferredBrowser;
    }

    public List<String> getVastClickTrackings() {
        return vastClickTrackings;
    }

    public String getVastTag() {
        return vastTag;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isActionParticipated() {
        return actionParticipated;
    }

    public void setActionParticipated(boolean actionParticipated) {
        this.actionParticipated = actionParticipated;
    }

    public void setCalculatedBaseReward(int calculatedBaseReward) {
        this.calculatedBaseReward = calculatedBaseReward;
    }

    public void setCampaignExtraByJsonString(String campaignExtraByJsonString) {
        this.campaignExtraByJsonString = campaignExtraByJsonString;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignPayload(String campaignPayload) {
        this.campaignPayload = campaignPayload;
    }

    public void setClickBeacons(List<String> clickBeacons) {
        this.clickBeacons = clickBeacons;
    }

    public void setClickInfo(String clickInfo) {
        this.clickInfo = clickInfo;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLandingPointsWithoutActionPoints(int landingPointsWithoutActionPoints) {
        this.landingPointsWithoutActionPoints = landingPointsWithoutActionPoints;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setOverlayType(OverlayDisplayType overlayType) {
        this.overlayType = overlayType;
    }

    public void setPreferredBrowser(String preferredBrowser) {
        this.preferredBrowser = preferredBrowser;
    }

    public void setVastClickTrackings(List<String> vastClickTrackings) {
        this.vastClickTrackings = vastClickTrackings;
    }

    public void setVastTag(String vastTag) {
        this.vastTag = vastTag;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings, numbers and string lists are written, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(landingUrl);
        dest.writeString(preferredBrowser);
        dest.writeString(videoUrl);
        dest.writeString(vastTag);
        dest.writeStringList(vastClickTrackings);
        dest.writeString(description);
        dest.writeLong(currentPosition);
        dest.writeByte((byte) (actionParticipated ? 1 : 0));
        // toString is called directly on both enums, so videoType and overlayType must be non-null
        // before the item is parcelled, or this throws NullPointerException.
        dest.writeString(videoType.toString());
        dest.writeString(overlayType.toString());
        dest.writeString(clickUrl);
        dest.writeStringList(clickBeacons);
        dest.writeLong(campaignId);
        dest.writeString(campaignExtraByJsonString);
        dest.writeString(campaignPayload);
        dest.writeInt(calculatedBaseReward);
        dest.writeInt(landingPointsWithoutActionPoints);
        dest.writeString(clickInfo);
    }
}
