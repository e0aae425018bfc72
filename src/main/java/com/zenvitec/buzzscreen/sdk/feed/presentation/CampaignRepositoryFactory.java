package com.zenvitec.buzzscreen.sdk.feed.presentation;

import android.content.Context;

import com.google.gson.Gson;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.di.NetworkModule;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.AdDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ReportCampaignParamsMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.CampaignRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.AdsDataSourceV3Retrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceCache;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoaderImpl;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient;
import com.zenvitec.locker.BuzzLocker;

import retrofit2.Retrofit;

/**
 * Builds a feed campaign repository outside the SDK's component, for screens (arcade, feed ads)
 * that bring their own params.
 */
public class CampaignRepositoryFactory {

    public static CampaignRepository newCampaignRepository(Context context, PreferenceStore preferenceStore,
                                                           ParamsBuilder paramsBuilder, PrivacyPreferenceStore privacyPreferenceStore) {
        Retrofit retrofit = NetworkModule.INSTANCE.provideRetrofit(context, privacyPreferenceStore);
        CampaignHttpClient campaignHttpClient = retrofit.create(CampaignHttpClient.class);
        return new CampaignRepositoryImpl(context,
                new AdsDataSourceV3Retrofit(campaignHttpClient, new SettingsCachePreferenceStore(preferenceStore), paramsBuilder),
                new ContentsDataSourceRetrofit(campaignHttpClient, paramsBuilder, new SessionCachePreferenceStore(preferenceStore)),
                new CategoryDataSourceRetrofit(retrofit.create(CategoryHttpClient.class)),
                new ChannelDataSourceCache(new ChannelCachePreferenceStore(preferenceStore, new Gson())),
                new AdDataMapper(),
                new CampaignLoaderImpl<Campaign>(context),
                new ReportDataSourceRetrofit(retrofit.create(ReportHttpClient.class), paramsBuilder),
                new ReportCampaignParamsMapper());
    }

    /** The feed's repository, on the SDK's own request params. */
    public static CampaignRepository newCampaignRepositoryForFeed(Context context, PreferenceStore preferenceStore,
                                                                  PrivacyPreferenceStore privacyPreferenceStore) {
        ParamsBuilder paramsBuilder = BuzzLocker.getInstance().getLockScreenProvider().getParamsBuilder();
        return newCampaignRepository(context.getApplicationContext(), preferenceStore, paramsBuilder, privacyPreferenceStore);
    }
}
