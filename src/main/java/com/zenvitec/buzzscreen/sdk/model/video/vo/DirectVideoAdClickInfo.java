/*
 * Reads a direct video ad's click data from a JSON object into immutable fields. Every value uses
 * a required getter, so a missing key or one of the wrong type throws JSONException and no object
 * is built. The base constructor takes the same JSON but reads nothing from it.
 */
package com.zenvitec.buzzscreen.sdk.model.video.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectVideoAdClickInfo extends VideoAdClickInfo {
    private final String clickId;
    private final String lineitemId;
    private final String unitId;
    private final String playTimeTrackingUrl;
    private final String landingUrl;
    private final String postbackUrl;
    private final String videoId;
    private final String sessionId;
    private final int minimumTime;
    private final boolean showLandingPageOnOverlay;

    public DirectVideoAdClickInfo(JSONObject json) throws JSONException {
        super(json);

        // Read from the "rawDataClickId" key, not "clickId".
        this.clickId = json.getString("rawDataClickId");
        this.lineitemId = json.getString("lineitemId");
        this.unitId = json.getString("unitId");
        this.playTimeTrackingUrl = json.getString("playtimeUrl");
        this.landingUrl = json.getString("landingUrl");
        this.postbackUrl = json.getString("postbackUrl");
        this.videoId = json.getString("videoId");
        this.sessionId = json.getString("sessionId");
        this.minimumTime = json.getInt("minimumTime");
        // The snake_case "visible_final" key sets the overlay flag. Unlike in the VAST variant,
        // this key is required here.
        this.showLandingPageOnOverlay = json.getBoolean("visible_final");
    }

    public String getClickId() {
        return clickId;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getLineitemId() {
        return lineitemId;
    }

    public int getMinimumTime() {
        return minimumTime;
    }

    public String getPlayTimeTrackingUrl() {
        return playTimeTrackingUrl;
    }

    public String getPostbackUrl() {
        return postbackUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isShowLandingPageOnOverlay() {
        return showLandingPageOnOverlay;
    }
}
