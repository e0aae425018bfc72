package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.network.ApiException;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.util.SessionReadyBroadcastManager;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The host app's handle on one feed: preload its items, read their count and total reward, and
 * open the feed screen.
 */
public class FeedHandler {

    public interface FeedPreloadListener {
        void onPreloaded();

        void onError(AdError adError);
    }

    @Inject
    FeedConfig feedConfig;

    @Inject
    PrivacyPolicyManager privacyPolicyManager;

    @Inject
    UnitManager unitManager;

    @Inject
    @AppId
    String appId;

    @Inject
    FeedItemLoaderManager feedItemLoaderManager;

    @Inject
    TotalRewardUseCase totalRewardUseCase;

    @Inject
    FeedRemoteConfig feedRemoteConfig;

    public FeedHandler(FeedConfig feedConfig) {
        this.feedConfig = feedConfig;
        provider().getFeedComponent(feedConfig).inject(this);
    }

    public FeedHandler(Context context, String unitId) {
        provider().getFeedComponent(context, unitId).inject(this);
    }

    FeedHandler(FeedConfig feedConfig, UnitManager unitManager, String appId, PrivacyPolicyManager privacyPolicyManager) {
        this.feedConfig = feedConfig;
        this.unitManager = unitManager;
        this.appId = appId;
        this.privacyPolicyManager = privacyPolicyManager;
    }

    private static FeedComponentProvider provider() {
        Object provider = Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
        if (provider == null) {
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }
        return (FeedComponentProvider) provider;
    }

    /**
     * Loads the feed's first page into the cache once the session of the current user profile is
     * ready. Nothing is loaded without privacy consent.
     */
    public void preload(final FeedPreloadListener listener) {
        if (!privacyPolicyManager.isConsentGranted()) {
            listener.onError(new AdError(ApiException.ErrorType.INVALID_PARAMETERS));
            return;
        }
        final Context context = BuzzAdBenefitBase.getInstance().getCore().getContext();
        final SessionReadyBroadcastManager manager = new SessionReadyBroadcastManager();
        manager.registerSessionReadyBroadcastReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                manager.unregisterSessionReadyBroadcastReceiver(context, this);
                feedItemLoaderManager.getFeedListItemLoader(feedConfig)
                        .fetch(true, null, feedConfig.isArticlesEnabled())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(items -> {
                            totalRewardUseCase.notifyDataChanged();
                            listener.onPreloaded();
                        }, error -> listener.onError(error instanceof AdError ? (AdError) error : new AdError(error)));
            }
        }, BuzzAdBenefit.getUserProfile());
    }

    /**
     * The number of ads in the cache.
     */
    public int getSize() {
        int size = 0;
        for (FeedListItem item : cachedItems()) {
            if (item instanceof FeedListItem.NativeAdHolder) {
                size++;
            }
        }
        return size;
    }

    /**
     * The points the cached ads still give.
     */
    public int getTotalReward() {
        return totalRewardUseCase.invoke();
    }

    public NativeAd getFirstNativeAd() {
        for (FeedListItem item : cachedItems()) {
            if (item instanceof FeedListItem.NativeAdHolder) {
                return ((FeedListItem.NativeAdHolder) item).getNativeAd();
            }
        }
        return null;
    }

    private List<FeedListItem> cachedItems() {
        return feedItemLoaderManager.getFeedListItemLoader(feedConfig).loadCache();
    }

    public void startFeedActivity(Context context) {
        startFeedActivity(context, null);
    }

    public void startFeedActivity(Context context, EntryPoint entryPoint) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(FeedBottomSheetActivity.EXTRA_ENTRY_POINT, entryPoint);
        Intent intent = new Intent(context, FeedBottomSheetActivity.class)
                .putExtra(FeedBottomSheetActivity.EXTRA_FEED_CONFIG, feedConfig)
                .putExtra(FeedBottomSheetActivity.EXTRA_BUNDLE, bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
