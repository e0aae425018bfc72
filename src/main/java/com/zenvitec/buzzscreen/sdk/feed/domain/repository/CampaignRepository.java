package com.zenvitec.buzzscreen.sdk.feed.domain.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.model.adnetwork.AdnetworkFactory;
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSource;
import com.zenvitec.buzzscreen.sdk.feed.data.model.Ad;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentCategoryResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.AdDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ReportCampaignParamsMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.AdsDataSource;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSource;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSource;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ReportCampaignParams;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdPriorityPolicy;
import com.zenvitec.buzzscreen.sdk.feed.model.object.PlaceType;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoader;
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSource;
import com.zenvitec.dagger.base.qualifier.Local;
import com.zenvitec.lib.BuzzLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.inject.Inject;

/**
 * Feed campaigns: contents, ads, categories and reports.
 */
public interface CampaignRepository {
    Future<Campaign> getAd();

    void getCategories(RequestCallback<List<ContentCategory>> callback);

    void getContents(ContentsParams params, RequestCallback<Pair<List<Campaign>, String>> callback);

    void pull();

    void reportCampaign(ReportCampaignParams params, Map<String, String> rawCreative, RequestCallback<Long> callback);
}
