package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache;
import com.zenvitec.buzzscreen.sdk.feed.data.model.Ad;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.model.object.PlaceType;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The feed's ads from the ads request (V3), with the web user agent the answer sets kept.
 */
public class AdsDataSourceV3Retrofit implements AdsDataSource {
    private final CampaignHttpClient campaignHttpClient;
    private final SettingsCache settingsCache;
    private final ParamsBuilder paramsBuilder;

    public AdsDataSourceV3Retrofit(CampaignHttpClient campaignHttpClient, SettingsCache settingsCache, ParamsBuilder paramsBuilder) {
        this.campaignHttpClient = campaignHttpClient;
        this.settingsCache = settingsCache;
        this.paramsBuilder = paramsBuilder;
    }

    @Override
    public Future<List<Ad>> getAdList(AdsParams params) {
        params.setPlaceType(PlaceType.FEED.getValue());
        return campaignHttpClient.requestAdsByParamsMapRx(paramsBuilder.build(params))
                .subscribeOn(Schedulers.io())
                .map(new Function<AdsResponseRaw, List<Ad>>() {
                    @Override
                    public List<Ad> apply(AdsResponseRaw raw) {
                        if (!"0".equals(raw.getCode()) || raw.getResult() == null || raw.getResult().getAds() == null) {
                            return new ArrayList<>();
                        }
                        if (raw.getResult().getSettings() != null && raw.getResult().getSettings().getWebUserAgent() != null) {
                            settingsCache.putWebUserAgent(raw.getResult().getSettings().getWebUserAgent());
                        }
                        return raw.getResult().getAds();
                    }
                })
                .toFuture();
    }
}
