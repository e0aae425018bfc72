package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdManager;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedItemMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's list: its items as the factory draws them; a tap shows the item, a long press its
 * options, and an item's first showing calls its impression trackers.
 */
public class FeedCampaignAdapter extends RecyclerView.Adapter<FeedViewHolderFactory.ItemHolder> {
    private final Context context;
    private final FeedViewHolderFactory viewHolderFactory;
    private final FeedAdManager feedAdManager;
    private final FeedItemMapper feedItemMapper;
    private final FeedCampaignFilter campaignFilter;
    private final FeedContract.Interactor interactor;
    private final List<FeedItem> items = new ArrayList<>();

    public FeedCampaignAdapter(Context context, FeedViewHolderFactory viewHolderFactory, FeedAdManager feedAdManager,
                               FeedItemMapper feedItemMapper, FeedCampaignFilter campaignFilter, FeedContract.Interactor interactor) {
        this.context = context;
        this.viewHolderFactory = viewHolderFactory;
        this.feedAdManager = feedAdManager;
        this.feedItemMapper = feedItemMapper;
        this.campaignFilter = campaignFilter;
        this.interactor = interactor;
    }

    public void setItems(List<FeedItem> feedItems) {
        items.clear();
        for (FeedItem item : feedItems) {
            if (!campaignFilter.isCampaignFilteredOut(item)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /** Drops the ads from the list (new ones come with the next load). */
    public void resetAds() {
        List<FeedItem> kept = new ArrayList<>();
        for (FeedItem item : items) {
            if (!item.isAd()) {
                kept.add(item);
            }
        }
        items.clear();
        items.addAll(kept);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return viewHolderFactory.getViewType(items.get(position));
    }

    @Override
    public FeedViewHolderFactory.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewHolderFactory.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FeedViewHolderFactory.ItemHolder holder, int position) {
        final FeedItem item = items.get(position);
        viewHolderFactory.bind(holder, item);
        holder.itemView.setOnClickListener(v -> interactor.showItem(item));
        holder.itemView.setOnLongClickListener(v -> {
            interactor.showOptions(item);
            return true;
        });
        if (!item.isImpressed()) {
            item.setImpressed(true);
            interactor.trackImpression(item.getImpressionUrls(), item.getId());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
