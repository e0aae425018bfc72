/*
 * Serves campaigns from an in-memory CampaignPool and refills the pool from the remote contents
 * source when it is empty. getContent and getContentAll first call
 * campaignPool.removeFilteringWords(), answer from the pool if anything remains, and otherwise go
 * through requestContentsFromRemote2; pullContents always goes remote. The remote path fills in
 * size, place type and types on the params, drops campaigns the CampaignFilter rejects, and
 * reports an EmptyResponseException when nothing is left. Fetched feed campaigns are mapped to SDK
 * Campaign objects by CampaignMapper and handed to the pool with setCampaigns.
 */
package com.zenvitec.buzzscreen.sdk.content.data;

import android.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.utils.ListUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSource;
import com.zenvitec.buzzscreen.sdk.content.domain.ContentRepository;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.model.object.PlaceType;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.mapper.CampaignMapper;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.CampaignPool;
import com.zenvitec.lib.BuzzLog;

import java.util.List;

public class ContentRepositoryImpl implements ContentRepository {
    /**
     * Page size used only when the caller leaves size null; a size the caller set, even 0, is
     * kept.
     */
    private static final Integer DEFAULT_SIZE = 20;
    private final ContentsDataSource contentsDataSource;
    private final CampaignPool<Campaign> campaignPool;
    private final CampaignMapper campaignMapper;
    private final CampaignFilter campaignFilter;

    public ContentRepositoryImpl(CampaignPool<Campaign> campaignPool, CampaignMapper campaignMapper, ContentsDataSource contentsDataSource, CampaignFilter campaignFilter) {
        this.campaignPool = campaignPool;
        this.contentsDataSource = contentsDataSource;
        this.campaignMapper = campaignMapper;
        this.campaignFilter = campaignFilter;
    }

    @Override
    public void getContent(ContentsParams params, final RequestCallback<Campaign> callback) {
        BuzzLog.d("ContentRepositoryImpl", "getContent() called with: params = [" + params + "], callback = [" + callback + "]");
        // This runs before the emptiness check, so the check sees the pool as it is after this
        // call. If the call leaves the pool empty, the request falls through to the remote fetch.
        campaignPool.removeFilteringWords();
        if (!campaignPool.isEmpty()) {
            BuzzLog.d("ContentRepositoryImpl", "getContent: contentPool is not empty");
            // Only a single campaign is returned, and which one is decided by
            // CampaignPool.getCampaign.
            callback.onSuccess(campaignPool.getCampaign());
        } else {
            BuzzLog.d("ContentRepositoryImpl", "getContent: contentPool is empty");
            // pull contents from remote, and add them in campaignPool
            requestContentsFromRemote2(params, new RequestCallback<List<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign>>() {
                @Override
                public void onSuccess(List<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign> contents) {
                    BuzzLog.d("ContentRepositoryImpl", "requestContentsFromRemote().onSuccess() called with: contents = [" + contents + "]");
                    if (contents.isEmpty()) {
                        BuzzLog.d("ContentRepositoryImpl", "onSuccess: response contents is empty");
                        EmptyResponseException emptyResponseException = new EmptyResponseException();
                        callback.onFailure(emptyResponseException);
                    } else {
                        // Campaigns are mapped before the pool stores them. The campaign returned
                        // is read back from the pool rather than taken from contents, so it
                        // reflects the pool's selection.
                        campaignPool.setCampaigns(campaignMapper.transform(contents));
                        Campaign campaign = campaignPool.getCampaign();
                        callback.onSuccess(campaign);
                    }
                }

                @Override
                public void onFailure(Throwable exception) {
                    callback.onFailure(exception);
                }
            });
        }
    }

    @Override
    public void getContentAll(ContentsParams params, final RequestCallback<List<Campaign>> callback) {
        BuzzLog.d("ContentRepositoryImpl", "getContentAll() called with: params = [" + params + "], callback = [" + callback + "]");
        campaignPool.removeFilteringWords();
        if (!campaignPool.isEmpty()) {
            BuzzLog.d("ContentRepositoryImpl", "getContentAll: contentPool is not empty");
            // Same flow as getContent, but this returns the pool's whole list instead of one
            // campaign.
            callback.onSuccess(campaignPool.getCampaigns());
        } else {
            BuzzLog.d("ContentRepositoryImpl", "getContentAll: contentPool is empty");
            // pull contents from remote, and add them in campaignPool
            requestContentsFromRemote2(params, new RequestCallback<List<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign>>() {
                @Override
                public void onSuccess(List<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign> contents) {
                    BuzzLog.d("ContentRepositoryImpl", "requestContentsFromRemote().onSuccess() called with: contents = [" + contents + "]");
                    if (contents.isEmpty()) {
                        BuzzLog.d("ContentRepositoryImpl", "onSuccess: response contents is empty");
                        EmptyResponseException emptyResponseException = new EmptyResponseException();
                        callback.onFailure(emptyResponseException);
                    } else {
                        campaignPool.setCampaigns(campaignMapper.transform(contents));
                        List<Campaign> campaigns = campaignPool.getCampaigns();
                        callback.onSuccess(campaigns);
                    }
                }

                @Override
                public void onFailure(Throwable exception) {
                    callback.onFailure(exception);
                }
            });
        }
    }

    @Override
    public void pullContents(ContentsParams params, final RequestCallback<Void> callback) {
        BuzzLog.d("ContentRepositoryImpl", "pullContents() called with: callback = [" + callback + "]");
        // pull contents from remote, and add them in campaignPool
        requestContentsFromRemote2(params, new RequestCallback<List<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign>>() {
            @Override
            public void onSuccess(List<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign> contents) {
                BuzzLog.d("ContentRepositoryImpl", "remoteDataSource.getContents().onSuccess() called with: contents = [" + contents + "]");
                if (contents.isEmpty()) {
                    BuzzLog.d("ContentRepositoryImpl", "onSuccess: response contents is empty");
                    EmptyResponseException emptyResponseException = new EmptyResponseException();
                    callback.onFailure(emptyResponseException);
                } else {
                    campaignPool.setCampaigns(campaignMapper.transform(contents));
                    // The callback is typed Void, so null is the only value that can signal
                    // success.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                callback.onFailure(exception);
            }
        });
    }

    private void requestContentsFromRemote2(ContentsParams params, final RequestCallback<List<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign>> callback) {
        BuzzLog.d("ContentRepositoryImpl", "requestContentsFromRemote() called with: params = [" + params + "], callback = [" + callback + "]");
        // These lines change the caller's params object. For example, a params object with a null
        // size leaves with size 20 and keeps it if it is reused. Place type and types are
        // overwritten on every call.
        if (params.getSize() == null) params.setSize(DEFAULT_SIZE);
        params.setPlaceType(getRollingPlaceType());
        params.setTypes(getTypesJson());
        // The String in the Pair's second slot is never read here; only the list in first is used.
        contentsDataSource.getContents(params, new RequestCallback<Pair<List<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign>, String>>() {
            @Override
            public void onSuccess(Pair<List<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign>, String> campaignsNextCursorPair) {
                List<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign> contents = campaignsNextCursorPair.first;
                BuzzLog.d("ContentRepositoryImpl", "remoteDataSource.getContents().onSuccess() called with: contents = [" + contents + "]");

                // filter out bad contents
                ListUtils.removeIf(contents, new ListUtils.Predicate<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign>() {
                    @Override
                    public boolean test(com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign t) {
                        return campaignFilter.isCampaignFilteredOut(t);
                    }
                });

                // An empty list after filtering is treated as a failed request, so this method
                // never calls onSuccess with an empty list.
                if (contents.isEmpty()) {
                    BuzzLog.d("ContentRepositoryImpl", "onSuccess: response contents is empty");
                    EmptyResponseException emptyResponseException = new EmptyResponseException();
                    callback.onFailure(emptyResponseException);
                } else {
                    callback.onSuccess(contents);
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                callback.onFailure(exception);
            }
        });
    }

    /**
     * Every remote request from this class asks for the ROLLING place type, sent as its integer
     * value.
     */
    private int getRollingPlaceType() {
        return PlaceType.ROLLING.getValue();
    }

    /**
     * Fixed type selection sent with each request: NATIVE with an empty list, and IMAGE limited to
     * FULLSCREEN.
     */
    private String getTypesJson() {
        return "{\"NATIVE\":[], \"IMAGE\":[\"FULLSCREEN\"]}";
    }
}
