/*
 * Lists the recommended channels in a RecyclerView without holding any data of its own: the item
 * count and each channel are read from the presenter on every call, so a change in the presenter
 * shows only once the adapter is notified. Each row is a ChannelItemView whose follow and click
 * events are forwarded to the presenter.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

public class FavoriteRecommendedChannelAdapter extends RecyclerView.Adapter<FavoriteRecommendedChannelAdapter.ChannelViewHolder> {
    private FavoriteContract.Presenter presenter;

    public FavoriteRecommendedChannelAdapter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getRecommendedChannelsCount();
    }

    /**
     * The listeners created in onCreateViewHolder read this field when they fire, so rows created
     * earlier also use a replaced presenter.
     */
    public void setPresenter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(FavoriteRecommendedChannelAdapter.ChannelViewHolder viewHolder, int position) {
        ChannelItemView itemView = (ChannelItemView) viewHolder.itemView;
        FeedChannel channel = presenter.getRecommendedChannelAt(position);
        itemView.bind(channel);
    }

    @Override
    public FavoriteRecommendedChannelAdapter.ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each row is built in code with no inflated layout, and the view itself is used as the
        // holder's itemView, which onBindViewHolder casts back.
        ChannelItemView view = new ChannelItemView(viewGroup.getContext());
        view.setOnFollowListener(new ChannelItemView.OnFollowListener() {
            @Override
            public void onFollow(FeedChannel channel) {
                presenter.follow(channel);
            }
        });
        view.setOnItemViewClickListener(new ChannelItemView.OnItemViewClickListener() {
            @Override
            public void onClick(FeedChannel channel) {
                presenter.onClickChannelItem(channel);
            }
        });

        return new ChannelViewHolder(view);
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
