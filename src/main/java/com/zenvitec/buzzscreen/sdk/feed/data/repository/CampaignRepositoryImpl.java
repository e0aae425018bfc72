/*
 * Serves feed ads, content pages, categories and campaign reports from injected data sources. Ads
 * flow through a shared priority queue: pull fetches an ad list on the executor, maps it to
 * campaigns, posts each campaign to the handler's thread for loading, and queues the ones that
 * load. getAd refills when the queue runs low and waits briefly for a campaign. Content and
 * category results go straight to the caller's callback, and the channels in content results are
 * also saved as recently fetched.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository;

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
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;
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

public class CampaignRepositoryImpl implements CampaignRepository {
    public static final String TAG = "CampaignRepositoryImpl";

    /**
     * Thread on which campaigns are loaded; the public constructor binds it to the main looper.
     */
    private final Handler handler;
    private final ExecutorService executorService;
    /**
     * Holds loaded campaigns waiting to be served, ordered by FeedAdPriorityPolicy in the public
     * constructor. Pull's load callbacks fill it and getAd drains it.
     */
    private final BlockingQueue<Campaign> campaignQueue;

    private final Context context;
    private final AdsDataSource adsDataSource;
    private final ContentsDataSource contentsDataSource;
    private final ChannelDataSource channelDataSource;
    private final CategoryDataSource categoryDataSource;
    private final AdDataMapper adDataMapper;
    /**
     * Loads a mapped campaign before it can be queued, and is called only from the handler's
     * thread.
     */
    private final CampaignLoader<Campaign> campaignLoader;
    private final ReportDataSource reportDataSource;
    private final ReportCampaignParamsMapper reportCampaignParamsMapper;

    @Inject
    public CampaignRepositoryImpl(Context context,
                                  AdsDataSource adsDataSource,
                                  ContentsDataSource contentsDataSource,
                                  CategoryDataSource categoryDataSource,
                                  @Local ChannelDataSource channelDataSource,
                                  AdDataMapper adDataMapper,
                                  CampaignLoader<Campaign> campaignLoader,
                                  ReportDataSource reportDataSource,
                                  ReportCampaignParamsMapper reportCampaignParamsMapper) {
        // Builds the default collaborators: a cached pool that creates threads as tasks need them,
        // a priority queue and a main-thread handler. The 10 is only an initial capacity, because
        // PriorityBlockingQueue is unbounded.
        this(context, adsDataSource, contentsDataSource, categoryDataSource, channelDataSource,
                adDataMapper, campaignLoader, reportDataSource, reportCampaignParamsMapper,
                Executors.newCachedThreadPool(),
                new PriorityBlockingQueue<>(10, new FeedAdPriorityPolicy()),
                new Handler(Looper.getMainLooper())
        );
    }

    /**
     * Package-private, so a caller in the same package can pass its own executor, queue and
     * handler instead of the defaults.
     */
    CampaignRepositoryImpl(Context context,
                           AdsDataSource adsDataSource,
                           ContentsDataSource contentsDataSource,
                           CategoryDataSource categoryDataSource,
                           @Local ChannelDataSource channelDataSource,
                           AdDataMapper adDataMapper,
                           CampaignLoader<Campaign> campaignLoader,
                           ReportDataSource reportDataSource,
                           ReportCampaignParamsMapper reportCampaignParamsMapper,
                           ExecutorService executorService,
                           BlockingQueue<Campaign> campaignQueue,
                           Handler handler) {
        this.context = context;
        this.adsDataSource = adsDataSource;
        this.contentsDataSource = contentsDataSource;
        this.channelDataSource = channelDataSource;
        this.categoryDataSource = categoryDataSource;
        this.adDataMapper = adDataMapper;
        this.campaignLoader = campaignLoader;
        this.reportDataSource = reportDataSource;
        this.reportCampaignParamsMapper = reportCampaignParamsMapper;

        this.executorService = executorService;
        this.campaignQueue = campaignQueue;
        this.handler = handler;
    }

    @Override
    public Future<Campaign> getAd() {
        // Runs on the executor, so the caller gets a Future and the wait below never blocks the
        // calling thread.
        return executorService.submit(new Callable<Campaign>() {
            @Override
            public Campaign call() throws Exception {
                // With fewer than two campaigns queued, a refill starts. pull only submits a task
                // and returns, so the poll below waits for loads from this pull or an earlier one.
                if (campaignQueue.size() < 2) {
                    pull();
                }
                // Gives up after 5 seconds, so the Future resolves to null when no campaign
                // arrives in time.
                return campaignQueue.poll(5, TimeUnit.SECONDS);
            }
        });
    }

    @Override
    public void getCategories(final RequestCallback<List<ContentCategory>> callback) {
        categoryDataSource.getCategories(new RequestCallback<List<ContentCategoryResponse>>() {
            @Override
            public void onSuccess(List<ContentCategoryResponse> contentCategoryResponses) {
                List<ContentCategory> contentCategories = new ArrayList<>();
                // The "all" category always comes first, followed by the fetched categories in the
                // order they were returned.
                contentCategories.add(ContentCategory.getCategoryAll(context.getResources()));
                for (ContentCategoryResponse item : contentCategoryResponses) {
                    contentCategories.add(new ContentCategory(item.getId(), item.getName(), item.getIconUrl()));
                }
                callback.onSuccess(contentCategories);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failures are logged and forwarded unchanged, and no partial list is produced.
                BuzzLog.e(TAG, "getCategories", throwable);
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void getContents(ContentsParams params, final RequestCallback<Pair<List<Campaign>, String>> callback) {
        // The place type and a NATIVE-only type filter always overwrite the caller's params, and a
        // missing size defaults to 20.
        params.setPlaceType(PlaceType.FEED.getValue());
        params.setTypes("{\"NATIVE\":[]}");

        if (params.getSize() == null) {
            params.setSize(20);
        }

        this.contentsDataSource.getContents(params, new RequestCallback<Pair<List<Campaign>, String>>() {
            @Override
            public void onSuccess(Pair<List<Campaign>, String> listStringPair) {
                List<Campaign> campaigns = listStringPair.first;
                // The caller is answered before the channels are stored, so storing them neither
                // delays nor changes that result.
                callback.onSuccess(listStringPair);

                if (campaigns.size() > 0) {
                    // The set merges campaigns that share a channel, as far as
                    // ContentChannelResponse equality allows, before the channels are saved.
                    Set<ContentChannelResponse> channels = new HashSet<>();
                    for (Campaign campaign: campaigns) {
                        ContentChannel channel = campaign.getChannel();
                        channels.add(new ContentChannelResponse(channel.getId(), channel.getName(),
                                channel.getIconUrl(), channel.getCategory()));
                    }

                    // Saving is fire-and-forget: success is ignored and failure is only logged.
                    channelDataSource.putRecentlyFetchedChannels(
                            new ArrayList<>(channels),
                            new RequestCallback<List<ContentChannelResponse>>() {
                                @Override
                                public void onSuccess(List<ContentChannelResponse> list) {
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    BuzzLog.e(TAG, "putRecentlyFetchedChannels", throwable);
                                }
                            });
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                BuzzLog.e(TAG, "getContents", throwable);
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void pull() {
        // Get a new ad(s) by pulling from the server using types.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Request Ads
                    AdsParams params = new AdsParams();
                    params.setTargetFill(10);
                    params.setTypes(buildTypesJson());
                    // Blocks this pool thread until the data source's future completes. A failure
                    // in that future surfaces as ExecutionException and is only logged, so no
                    // campaigns are added.
                    final List<Ad> ads =
                            adsDataSource.getAdList(params).get();

                    // Transform ads into campaign(s).
                    final List<Campaign> transformedCampaigns = adDataMapper.transform(ads);

                    // Post a runnable for each ad to a handler to load an ad.
                    for (final Campaign item : transformedCampaigns) {
                        // Each campaign is loaded on the handler's thread. Only campaigns that
                        // load enter the queue; failures are logged and dropped.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                campaignLoader.load(item, new CampaignLoader.OnLoadListener<Campaign>() {
                                    @Override
                                    public void onSuccess(Campaign campaign) {
                                        // With the default PriorityBlockingQueue, add never
                                        // blocks, so the handler thread is not held up here.
                                        campaignQueue.add(campaign);
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        BuzzLog.e(TAG, "pull", throwable);
                                    }
                                });
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    BuzzLog.e(TAG, e);
                } catch (ExecutionException e) {
                    BuzzLog.e(TAG, e);
                }
            }
        });
    }

    @Override
    public void reportCampaign(ReportCampaignParams params, Map<String, String> rawCreative,
                               RequestCallback<Long> callback) {
        // Maps the params to the data-source form and hands them over with the raw creative.
        // Success is reported right after, using the campaign id from params rather than a value
        // from the data source.
        reportDataSource.reportCampaign(reportCampaignParamsMapper.transform(params), rawCreative);
        callback.onSuccess(params.getCampaignId());
    }

    private String buildTypesJson() {
        // serializeNulls keeps the null NATIVE entry, giving {"NATIVE":null,"SDK":[...]} with the
        // names from AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION, instead of dropping
        // that key.
        Gson gson = new GsonBuilder().serializeNulls().create();
        final TypesPayload payload = new TypesPayload(null, AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION);
        return gson.toJson(payload);
    }

    // Inner class used to serialize the requested ad types as a JSON string.
    class TypesPayload {

        /**
         * Serialized under the key NATIVE; buildTypesJson always passes null here.
         */
        @SerializedName("NATIVE")
        private String nativeTypes;

        /**
         * Serialized under the key SDK as a JSON array of the given names.
         */
        @SerializedName("SDK")
        private Set<String> sdkTypes;

        public TypesPayload(String nativeTypes, Set<String> sdkTypes) {
            this.nativeTypes = nativeTypes;
            this.sdkTypes = sdkTypes;
        }
    }
}
