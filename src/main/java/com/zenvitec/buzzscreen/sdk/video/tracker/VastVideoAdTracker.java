/*
 * Tracks a VAST video ad. Its click beacons are given at construction, and its click response is
 * parsed into VastVideoAdClickInfo. The minimum watch time is derived from the video length and a
 * rule type in that response, then cached. Play-time tracking does nothing for this ad type.
 */
package com.zenvitec.buzzscreen.sdk.video.tracker;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.model.video.vo.VastVideoAdClickInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VastVideoAdTracker extends VideoAdTracker {

    private List<String> beaconUrls;
    private VastVideoAdClickInfo clickInfo;

    /**
     * Holds the first minimum time that was computed successfully; TIME_UNSET means it must be
     * computed again.
     */
    private int cachedMinimumTime = TIME_UNSET;

    public VastVideoAdTracker(Context context, List<String> beaconUrls) {
        super(context);

        this.beaconUrls = beaconUrls;
    }

    /**
     * Returns TIME_UNSET when there is no click info or the duration is not positive.
     */
    private int computeMinimumTime(long videoDuration) {
        if ((clickInfo == null) || (videoDuration <= 0)) {
            return TIME_UNSET;
        }

        // ms -> s
        int videoDurationInSec = (int) (videoDuration / SECOND_IN_MS);

        int minimumTime;

        // Example with a 30500 ms video, which is 30 s after integer division. percentage 50 gives
        // 50 * 30 / 100 = 15. time 45 gives 45, which is capped to 30. play_start gives 1.
        // play_end or any other type gives 30. Any result of 0 or less becomes 1.
        switch(clickInfo.getMinimumTimeType()) {
            case "percentage":
                minimumTime  = clickInfo.getMinimumTimeValue() * videoDurationInSec / 100;
                break;
            case "time":
                minimumTime = clickInfo.getMinimumTimeValue();
                break;
            case "play_start":
                minimumTime = 1;
                break;
            case "play_end":
            default:
                minimumTime = videoDurationInSec;
                break;
        }

        if (minimumTime > videoDurationInSec) {
            minimumTime = videoDurationInSec;
        }

        if (minimumTime <= 0) {
            minimumTime = 1;
        }

        return minimumTime;
    }

    public void callClickTrackingUrls() {
        List<String> trackingUrls = beaconUrls;

        if (trackingUrls == null) {
            trackingUrls = new ArrayList<>();
        }

        // Expects initClickInfo to have run. The final landing beacon is appended to the list
        // given at construction when there is one, otherwise to a new list.
        trackingUrls.add(clickInfo.getFinalLandingBeacon());

        callTrackingUrls(trackingUrls);
    }

    @Override
    public int getMinimumTime(long videoDuration) {
        // A TIME_UNSET result is stored as it is, so the next call tries again. Once a real value
        // is cached, later duration arguments are ignored.
        if (cachedMinimumTime == TIME_UNSET) {
            cachedMinimumTime = computeMinimumTime(videoDuration);
        }

        return cachedMinimumTime;
    }

    @Override
    protected Map<String, String> getPostbackParams() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", clickInfo.getSessionId());

        return params;
    }

    @Override
    protected String getPostbackUrl() {
        if (clickInfo == null) {
            return null;
        }
        return clickInfo.getPostbackUrl();
    }

    @Override
    public void initClickInfo(JSONObject rawClickInfo) throws JSONException {
        super.initClickInfo(rawClickInfo);
        clickInfo = new VastVideoAdClickInfo(rawClickInfo);
    }

    @Override
    public boolean isAdAlreadyClicked() {
        return clickInfo != null;
    }

    @Override
    public boolean isShowLandingPageOnOverlay() {
        if (clickInfo == null) {
            return false;
        }

        return clickInfo.isShowLandingPageOnOverlay();
    }

    @Override
    public void trackPlayTime(long currentPlayTime) {
        //empty override
    }
}
