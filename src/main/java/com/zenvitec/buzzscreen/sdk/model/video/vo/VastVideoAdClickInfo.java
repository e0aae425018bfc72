/*
 * Reads a VAST video ad's click data from a JSON object into immutable fields. The nested
 * "minimum_time" object supplies a type and an integer value. That object and the beacon, postback
 * and session keys are required, so if any is absent a JSONException is thrown.
 */
package com.zenvitec.buzzscreen.sdk.model.video.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class VastVideoAdClickInfo extends VideoAdClickInfo {
    private final int minimumTimeValue;
    private final String minimumTimeType;
    private final String finalLandingBeacon;
    private final String postbackUrl;
    private final String sessionId;
    private final boolean showLandingPageOnOverlay;

    public VastVideoAdClickInfo(JSONObject json) throws JSONException {
        super(json);

        this.minimumTimeType = json.getJSONObject("minimum_time").getString("type");
        this.minimumTimeValue = json.getJSONObject("minimum_time").getInt("value");
        this.finalLandingBeacon = json.getString("final_landing_beacon");
        this.postbackUrl = json.getString("postback_url");
        this.sessionId = json.getString("session_id");
        // optBoolean yields false when "visible_final" is missing, so the overlay is off by
        // default.
        this.showLandingPageOnOverlay = json.optBoolean("visible_final");
    }

    public String getFinalLandingBeacon() {
        return finalLandingBeacon;
    }

    public String getMinimumTimeType() {
        return minimumTimeType;
    }

    public int getMinimumTimeValue() {
        return minimumTimeValue;
    }

    public String getPostbackUrl() {
        return postbackUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isShowLandingPageOnOverlay() {
        return showLandingPageOnOverlay;
    }
}
