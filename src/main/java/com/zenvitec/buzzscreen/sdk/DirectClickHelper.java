package com.zenvitec.buzzscreen.sdk;

import android.net.Uri;
import android.text.TextUtils;

import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.buzzscreen.sdk.video.tracker.vo.ClickParams;

/**
 * The URL a click opens: the creative's click URL with the session's place (position, campaign)
 * and, for a rewarded click, the points it earns, so the server can credit the landing.
 */
public class DirectClickHelper {

    public static String getClickUrl(String clickUrl, Campaign campaign, RollingSession session) {
        return build(clickUrl, campaign.getId(), session, campaign.getLandingPointsWithoutActionPoints(), campaign.getCalculatedBaseReward());
    }

    public static String getClickUrlWithoutReward(String clickUrl, Campaign campaign, RollingSession session) {
        return build(clickUrl, campaign.getId(), session, -1, -1);
    }

    public static String getClickUrl(ClickParams clickParams, RollingSession session) {
        return build(clickParams.getClickUrl(), clickParams.getCampaignId(), session,
                clickParams.getLandingPointsWithoutActionPoints(), clickParams.getCalculatedBaseReward());
    }

    private static String build(String clickUrl, long campaignId, RollingSession session, int reward, int baseReward) {
        if (TextUtils.isEmpty(clickUrl)) {
            return clickUrl;
        }
        Uri.Builder builder = Uri.parse(clickUrl.trim()).buildUpon();
        builder.appendQueryParameter("campaign_id", Long.toString(campaignId));
        if (session != null) {
            builder.appendQueryParameter("session_id", session.getSessionId());
            builder.appendQueryParameter("position", Integer.toString(session.getCurrentPosition()));
        }
        if (reward >= 0) {
            builder.appendQueryParameter("reward", Integer.toString(reward));
            builder.appendQueryParameter("base_reward", Integer.toString(baseReward));
        }
        return builder.build().toString();
    }
}
