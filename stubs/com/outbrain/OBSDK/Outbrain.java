/*
 * Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the calls the project
 * makes; every fetch is answered with no recommendations (no fill).
 */
package com.outbrain.OBSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Viewability.OBTextView;

public final class Outbrain {
    private static String partnerKey;

    private Outbrain() {
    }

    public static void register(Context context, String key) throws OutbrainException {
        if (key == null || key.isEmpty()) {
            throw new OutbrainException("no partner key");
        }
        partnerKey = key;
    }

    public static void fetchRecommendations(OBRequest request, final RecommendationsListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (partnerKey == null) {
                    listener.onOutbrainRecommendationsFailure(new OutbrainException("not registered"));
                } else {
                    listener.onOutbrainRecommendationsSuccess(new OBRecommendationsResponse(null));
                }
            }
        });
    }

    public static String getUrl(OBRecommendation recommendation) {
        return recommendation.getUrl();
    }

    public static String getOutbrainAboutURL(Context context) {
        return "about:blank";
    }

    public static void registerOBTextView(OBTextView textView, String widgetId, String url) {
    }
}
