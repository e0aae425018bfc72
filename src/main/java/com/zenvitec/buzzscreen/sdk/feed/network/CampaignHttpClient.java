package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.content.data.model.ContentResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsResponseRaw;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Ads and articles (content) for the lock screen and the feed.
 */
public interface CampaignHttpClient {
    @GET("ads")
    Single<AdsResponseRaw> requestAdsByParamsMapRx(@QueryMap Map<String, String> params);

    @GET("articles")
    Single<ContentResponseRaw> requestArticlesByParamsMapRx(@QueryMap Map<String, String> params);
}
