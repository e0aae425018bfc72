/*
 * Feeds the favorites screen's followed-channels grid. It keeps no data of its own: item count and
 * each bound channel come from the presenter at bind time, so the presenter is the single source
 * of the list. Grid item clicks open the channel and the remove control unfollows it, both through
 * the presenter.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

public class FavoriteFollowingAdapter extends RecyclerView.Adapter<FavoriteFollowingAdapter.ChannelViewHolder> {
    private FavoriteContract.Presenter presenter;

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }

    public FavoriteFollowingAdapter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public FavoriteFollowingAdapter.ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ChannelGridItemView gridItemView = new ChannelGridItemView(viewGroup.getContext());
        // Attached once per created view; the callbacks get the channel currently bound, and read
        // the presenter field when they fire, so setPresenter applies to existing views.
        gridItemView.setOnItemViewClickListener(new ChannelGridItemView.OnItemViewClickListener() {
            @Override
            public void onClick(FeedChannel channel) {
                presenter.onClickChannelItem(channel);
            }
        });
        gridItemView.setOnRemoveFollowListener(new ChannelGridItemView.OnRemoveFollowListener() {
            @Override
            public void onRemoveFollow(FeedChannel channel) {
                presenter.removeFollow(channel);
            }
        });
        return new ChannelViewHolder(gridItemView);
    }

    @Override
    public void onBindViewHolder(FavoriteFollowingAdapter.ChannelViewHolder holder, int position) {
        ChannelGridItemView gridItemView = (ChannelGridItemView) holder.itemView;
        // Position goes straight to the presenter, so its count and items must agree with what was
        // last notified.
        gridItemView.bind(presenter.getFollowingAt(position));
    }

    @Override
    public int getItemCount() {
        // Queried by RecyclerView on layout, so the count must stay in step with getFollowingAt
        // between notifications.
        return presenter.getFollowingsCount();
    }

    public void setPresenter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
