package com.zenvitec.buzzscreen.sdk.feed.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.lib.BuzzLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls campaigns' trackers, and builds the URL a feed click opens (its place and session added).
 */
public class CampaignUtil {
    private static final String TAG = "CampaignUtil";
    private static final CampaignUtil INSTANCE = new CampaignUtil();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static CampaignUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Calls each tracker URL in the background with the session and place (a position or a page
     * name) added; failures are logged only.
     */
    public void requestTrackers(List<String> urls, final String sessionId, final Object place) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        Uri.Builder builder = Uri.parse(url).buildUpon();
                        if (sessionId != null) {
                            builder.appendQueryParameter("session_id", sessionId);
                        }
                        builder.appendQueryParameter("place", String.valueOf(place));
                        connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.getResponseCode();
                    } catch (IOException | RuntimeException e) {
                        BuzzLog.w(TAG, "tracker failed: " + url, e);
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            });
        }
    }

    /** The landing URL of a feed content, marked with the session, where it was opened from and the view. */
    public static String parseClickUrl(Campaign campaign, String sessionId, String referrer, boolean useQuickView) {
        String clickUrl = campaign.getCreative() != null ? campaign.getCreative().getClickUrl() : campaign.getSourceUrl();
        if (TextUtils.isEmpty(clickUrl)) {
            clickUrl = campaign.getSourceUrl();
        }
        if (TextUtils.isEmpty(clickUrl)) {
            return clickUrl;
        }
        Uri.Builder builder = Uri.parse(clickUrl).buildUpon()
                .appendQueryParameter("session_id", sessionId == null ? "" : sessionId)
                .appendQueryParameter("referrer", referrer == null ? "" : referrer)
                .appendQueryParameter("view", useQuickView ? "quick" : "original");
        return builder.build().toString();
    }

    /** The landing URL of a feed item, marked with its payload, where it was opened from and its place. */
    public static String parseClickUrl(String clickUrl, String payload, String from, int position, int page) {
        if (TextUtils.isEmpty(clickUrl)) {
            return clickUrl;
        }
        Uri.Builder builder = Uri.parse(clickUrl).buildUpon();
        if (!TextUtils.isEmpty(payload)) {
            builder.appendQueryParameter("payload", payload);
        }
        builder.appendQueryParameter("from", from == null ? "" : from)
                .appendQueryParameter("position", Integer.toString(position))
                .appendQueryParameter("page", Integer.toString(page))
                .appendQueryParameter("unit_id", BuzzScreen.getInstance().getUnitId());
        return builder.build().toString();
    }
}
