/*
 * Tracks a video ad whose click response is parsed into DirectVideoAdClickInfo. Once the shared
 * click request in VideoAdTracker succeeds, initClickInfo stores that object. It then supplies the
 * landing URL, the minimum watch time, the postback URL and parameters, and the play-time tracking
 * endpoint. Before a click response is stored, the guarded accessors return null, false or
 * TIME_UNSET, and trackPlayTime does nothing.
 */
package com.zenvitec.buzzscreen.sdk.video.tracker;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.model.video.vo.DirectVideoAdClickInfo;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.LockerRequest;
import com.zenvitec.locker.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectVideoAdTracker extends VideoAdTracker {

    static final String logTag = DirectVideoAdTracker.class.getName();

    private DirectVideoAdClickInfo clickInfo;

    public DirectVideoAdTracker(Context context) {
        super(context);
    }

    public String getLandingUrl() {
        if (clickInfo == null) {
            return null;
        }
        return clickInfo.getLandingUrl();
    }

    /**
     * The minimum time comes straight from the click response; the videoDuration argument is not
     * used.
     */
    @Override
    public int getMinimumTime(long videoDuration) {
        if (clickInfo == null) {
            return TIME_UNSET;
        }
        return clickInfo.getMinimumTime();
    }

    /**
     * Reads clickInfo without a null check; requestPostback calls this only after
     * isAdAlreadyClicked is true.
     */
    @Override
    protected Map<String, String> getPostbackParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cpy_video_id", clickInfo.getVideoId());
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
        // The raw JSON is stored before parsing, so getRawClickInfo returns it even if the
        // DirectVideoAdClickInfo constructor throws.
        super.initClickInfo(rawClickInfo);
        clickInfo = new DirectVideoAdClickInfo(rawClickInfo);
    }

    @Override
    public boolean isAdAlreadyClicked() {
        return (clickInfo != null);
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
        if (clickInfo == null) {
            return;
        }

        // Milliseconds are rounded up to whole seconds: 1500 ms gives ceil(1.5) = 2 and 1 ms gives
        // 1. A value of 0 gives 0, which is skipped below.
        long secondTime = (long)Math.ceil(currentPlayTime / 1000f);

        if (secondTime <= 0) {
            return;
        }

        JSONObject params = new JSONObject();

        try {
            params.put("time", secondTime);
            params.put("raw_data_click_id", clickInfo.getClickId());
            params.put("lineitem_id", clickInfo.getLineitemId());
            params.put("unit_id", clickInfo.getUnitId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The request is fire-and-forget: success is only logged and errors are dropped.
        String trackingUrl = clickInfo.getPlayTimeTrackingUrl();

        // method 1: POST
        LockerRequest.requestApiWithJson(1, trackingUrl, params, new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                BuzzLog.d(logTag, "PlayTime Track Success");
            }

            @Override
            public void onError() {

            }
        }, false);
    }
}
