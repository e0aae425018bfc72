/*
 * Base class for tracking video ad clicks and postbacks. A click starts at either
 * performClickAndGetParams overload, which copies the click fields from a Campaign or a VideoItem
 * into ClickParams and hands them to performClick. performClick validates them, fires the click
 * beacons, may grant a landing reward, and sends a GET request. A response with code 200 goes to
 * initClickInfo, where subclasses parse their typed click info; that makes isAdAlreadyClicked true
 * and so enables requestPostback. The clickInProgress and postbackInProgress flags keep at most
 * one request of each kind in flight.
 */
package com.zenvitec.buzzscreen.sdk.video.tracker;

import android.content.Context;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.DirectClickHelper;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.VideoItem;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.buzzscreen.sdk.video.tracker.vo.ClickParams;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.LocalString;
import com.zenvitec.locker.LockerRequest;
import com.zenvitec.locker.ResponseListener;
import com.zenvitec.locker.ResponseStringListener;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VideoAdTracker {

    static final String logTag = VideoAdTracker.class.getName();

    /**
     * Sentinel that getMinimumTime returns when no minimum time can be given.
     */
    protected static final int TIME_UNSET = -1;
    protected static final int SECOND_IN_MS = 1000;

    /**
     * Both flags are cleared in their request callbacks, so each stays set only while its request
     * is outstanding.
     */
    private boolean postbackInProgress = false;
    private boolean clickInProgress = false;
    private JSONObject rawClickInfo;
    private final Context context;

    public VideoAdTracker(Context context) {
        this.context = context;
    }

    /**
     * Fire-and-forget: each URL gets its own tracking request, and neither outcome is handled.
     */
    protected void callTrackingUrls(List<String> trackingUrls) {
        if (trackingUrls == null || trackingUrls.isEmpty()) {
            return;
        }

        for (String trackingUrl : trackingUrls) {
            LockerRequest.requestTracking(trackingUrl, null, null, new ResponseStringListener() {
                @Override
                public void onError() {

                }

                @Override
                public void onSuccess(String s) {

                }
            });
        }
    }

    public abstract int getMinimumTime(long videoDuration);

    protected abstract Map<String, String> getPostbackParams();

    protected abstract String getPostbackUrl();

    public JSONObject getRawClickInfo() {
        return rawClickInfo;
    }

    public void initClickInfo(JSONObject rawClickInfo) throws JSONException {
        this.rawClickInfo = rawClickInfo;
    }

    public abstract boolean isAdAlreadyClicked();

    public abstract boolean isShowLandingPageOnOverlay();

    /**
     * Both overloads fill the same ClickParams fields, so performClick does not depend on where
     * the ad came from.
     */
    public void performClickAndGetParams(Campaign campaign, RollingSession rollingSession,
                                  boolean trackClickBeacon, final ClickResponseListener listener) {
        ClickParams clickParams = new ClickParams();

        clickParams.setClickUrl(campaign.getCreative().getClickUrl());
        clickParams.setClickBeacons(campaign.getClickBeacons());
        clickParams.setCampaignId(campaign.getId());
        clickParams.setCampaignExtra(campaign.getExtraByJsonString());
        clickParams.setCampaignPayload(campaign.getPayload());
        clickParams.setCalculatedBaseReward(campaign.getCalculatedBaseReward());
        clickParams.setLandingPointsWithoutActionPoints(campaign.getLandingPointsWithoutActionPoints());

        performClick(clickParams, rollingSession, trackClickBeacon, listener);
    }

    public void performClickAndGetParams(VideoItem videoItem, RollingSession rollingSession,
                                         boolean trackClickBeacon, final ClickResponseListener listener) {
        ClickParams clickParams = new ClickParams();

        clickParams.setClickUrl(videoItem.getClickUrl());
        clickParams.setClickBeacons(videoItem.getClickBeacons());
        clickParams.setCampaignId(videoItem.getCampaignId());
        clickParams.setCampaignExtra(videoItem.getCampaignExtraByJsonString());
        clickParams.setCampaignPayload(videoItem.getCampaignPayload());
        clickParams.setCalculatedBaseReward(videoItem.getCalculatedBaseReward());
        clickParams.setLandingPointsWithoutActionPoints(videoItem.getLandingPointsWithoutActionPoints());

        performClick(clickParams, rollingSession, trackClickBeacon, listener);
    }

    public void requestPostback(final ResponseListener listener) {
        // A call made before a click response is stored, or while a postback is pending, returns
        // without calling the listener. Otherwise the listener must be non-null, because both
        // callbacks call it.
        if (!isAdAlreadyClicked() || postbackInProgress) {
            return;
        }

        // Params are built before the flag is set. Subclasses read clickInfo here, and the check
        // above guarantees it is present.
        Map<String, String> params = getPostbackParams();
        postbackInProgress = true;

        // method 1: POST
        LockerRequest.requestApi(1, getPostbackUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                BuzzLog.d(logTag, "requestPostback onSuccess : " + jsonObject.toString());
                postbackInProgress = false;

                String status = jsonObject.optString("status");
                // Only a status of exactly ok counts as success. A missing status reads as an
                // empty string and goes to onError.
                if (status.equals("ok")) {
                    listener.onSuccess(jsonObject);
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onError() {
                postbackInProgress = false;
                listener.onError();
            }
        }, false);
    }

    private void performClick(ClickParams clickParams, RollingSession rollingSession,
                                    boolean trackClickBeacon, final ClickResponseListener listener) {

        // A second click while one is pending fails at once with ERROR_CODE_ALREADY_REQUESTED and
        // leaves the pending request alone.
        if (clickInProgress) {
            if (listener != null) {
                listener.onEnd();
                listener.onError(ClickResponseListener.ERROR_CODE_ALREADY_REQUESTED,
                        LocalString.get("player_error_cannot_play"));
            }
            return;
        }

        // The click URL must be non-null. When StringUtils.isEmpty reports the trimmed URL empty,
        // the call is rejected before the in-progress flag is set, so the rejection does not block
        // later clicks.
        if (StringUtils.isEmpty(clickParams.getClickUrl().trim())) {
            BuzzLog.e(logTag, "empty click url");
            if (listener != null) {
                listener.onEnd();
                listener.onError(ClickResponseListener.ERROR_CODE_EMPTY_CLICK_URL, null);
            }
            return;
        }

        String clickRequestUrl = DirectClickHelper.getClickUrl(clickParams, rollingSession);
        // Set only after every check has passed, and cleared in both request callbacks.
        clickInProgress = true;

        // Beacons are sent before the click request is answered, so a failed click does not take
        // them back.
        if (trackClickBeacon) {
            callTrackingUrls(clickParams.getClickBeacons());

            // The landing reward is granted only when there are landing points above zero and the
            // device has a network connection.
            if (clickParams.getLandingPointsWithoutActionPoints() > 0 && DeviceUtils.isNetworkConnected(context)) {
                BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().
                        rewardReceived(clickParams.getCampaignId());
            }
        }

        // method 0: GET
        LockerRequest.requestApi(0, clickRequestUrl, null, new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                clickInProgress = false;

                if (listener != null) {

                    try {
                        BuzzLog.d(logTag, "performClickAndGetParams onSuccess : " + jsonObject.toString());

                        // A missing code reads as 0 and is reported to onError together with the
                        // msg field.
                        int code = jsonObject.optInt("code");
                        if (code == ClickResponseListener.RESPONSE_CODE_SUCCESS) {
                            // Stores and parses the response before the listener hears of success,
                            // so isAdAlreadyClicked is already true inside onSuccess. If parsing
                            // throws, the listener gets ERROR_CODE_RESPONSE_JSON_EXCEPTION
                            // instead. This step runs only when a listener was passed.
                            initClickInfo(jsonObject);

                            listener.onEnd();
                            listener.onSuccess(jsonObject);
                        } else {
                            listener.onEnd();
                            listener.onError(code, jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        BuzzLog.e(logTag, e);
                        listener.onEnd();
                        listener.onError(ClickResponseListener.ERROR_CODE_RESPONSE_JSON_EXCEPTION, null);
                    }
                }
            }

            @Override
            public void onError() {
                clickInProgress = false;

                if (listener != null) {
                    listener.onEnd();
                    listener.onError(ClickResponseListener.ERROR_CODE_REQUEST_ERROR, null);
                }
            }
        }, false);
    }

    public abstract void trackPlayTime(long currentPlayTime);

    /**
     * When a listener is given, each outcome calls onEnd first and then exactly one of onSuccess
     * or onError. Negative codes are local failures. Any other code that is not 200 is the
     * server's code field, passed through with its msg.
     */
    public interface ClickResponseListener {
        int RESPONSE_CODE_SUCCESS = 200;
        int ERROR_CODE_ALREADY_REQUESTED = -1;
        int ERROR_CODE_REQUEST_ERROR = -2;
        int ERROR_CODE_RESPONSE_JSON_EXCEPTION = -3;
        int ERROR_CODE_EMPTY_CLICK_URL = -4;

        void onSuccess(JSONObject resultObject);
        void onError(int errorCode, String message);
        void onEnd();
    }
}
