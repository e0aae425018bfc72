package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of channels, each with its follow button.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
    public interface ChannelAdapterListener {
        void onFollowClicked(FeedChannel channel);

        void onChannelClicked(FeedChannel channel);
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        ChannelViewHolder(ChannelItemView view) {
            super(view);
        }
    }

    private final ChannelAdapterListener listener;
    private final List<FeedChannel> channels = new ArrayList<>();

    public ChannelAdapter(ChannelAdapterListener listener) {
        this.listener = listener;
    }

    public void setChannels(List<FeedChannel> channels) {
        this.channels.clear();
        if (channels != null) {
            this.channels.addAll(channels);
        }
        notifyDataSetChanged();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChannelItemView view = new ChannelItemView(parent.getContext());
        view.setOnFollowListener(listener::onFollowClicked);
        view.setOnItemViewClickListener(listener::onChannelClicked);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        ((ChannelItemView) holder.itemView).bind(channels.get(position));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
