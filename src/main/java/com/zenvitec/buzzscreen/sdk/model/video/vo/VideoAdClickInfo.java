/*
 * Shared base for video ad click payloads; its constructor ignores the JSON.
 */
package com.zenvitec.buzzscreen.sdk.model.video.vo;

import org.json.JSONObject;

public abstract class VideoAdClickInfo {
    protected static final int TIME_UNSET = -1;

    public VideoAdClickInfo(JSONObject json) {}
}
