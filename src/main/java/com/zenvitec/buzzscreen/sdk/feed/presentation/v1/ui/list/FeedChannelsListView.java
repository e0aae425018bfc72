/*
 * Lists the channels of one category and opens a channel page when one is tapped. The constructor
 * only inflates, injects and sets the id. prepareData must then be called with a category: it sets
 * the toolbar to the explore title plus the category's translation, wires the back arrow to close
 * through the Feed, and fetches channels filtered by the category id. Results are handled as in
 * the categories list: an adapter for a non-empty list, the EMPTY error for null or empty, and the
 * network error only while no adapter exists.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedChannelListItemView;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

public class FeedChannelsListView extends FeedBaseList {

    @Inject
    FetchChannelsUseCase fetchChannelsUseCase;

    /**
     * Null until prepareData runs; loadChannels reads its id, so prepareData is the only path that
     * starts a load.
     */
    ContentCategory category;

    public FeedChannelsListView(Context context) {

        super(context);

        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        setId(R.id.bsLayoutFeedChannels);

    }

    /**
     * Calling this again replaces the category, re-registers the back handler and starts another
     * fetch.
     */
    public void prepareData(ContentCategory category) {
        this.category = category;
        toolbar.updateUi(R.drawable.ic_arrow_back_white, getContext().getString(R.string.buzzscreen_title_explore), category.getTranslation(), false);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getFeed().closeView(FeedChannelsListView.this);
            }
        });
        loadChannels();
    }

    private void loadChannels() {

        showProgress();
        // The request carries only the category id, taken from the field set in prepareData.
        ChannelsParams channelsParams = new ChannelsParams();
        channelsParams.setCategoryId(category.getId());

        // Both outcomes hide the progress bar; a failure after channels are already shown leaves
        // them in place.
        fetchChannelsUseCase.execute(channelsParams, new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> channels) {
                showChannels(channels);
                hideProgress();
            }

            @Override
            public void onFailure(Throwable throwable) {
                handleNetworkError();
                hideProgress();
            }
        });

    }


    private void showChannels(final List<ContentChannel> channels) {

        // Posted so that the adapter is installed, or the error shown, on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (channels != null && !channels.isEmpty()) {
                    hideErrorView();
                    recycler.setAdapter(new ChannelAdapter(channels));
                } else {
                    showErrorView(FeedErrorView.ErrorType.EMPTY);
                }
            }
        });
    }

    /**
     * Holds the list reference it was given; getItemCount and onBindViewHolder both read it.
     */
    class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
        List<ContentChannel> channels;

        ChannelAdapter(List<ContentChannel> channels) {
            this.channels = channels;
        }
        class ChannelViewHolder extends RecyclerView.ViewHolder {

            FeedChannelListItemView listItemView;

            ChannelViewHolder(FeedChannelListItemView itemView) {
                super(itemView);
                listItemView = itemView;
                // Full width and wrap-content height are set here because the item view is created
                // in code without a parent.
                listItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            }

            public FeedChannelListItemView getListItemView() {
                return listItemView;
            }
        }

        @NonNull
        @Override
        public ChannelAdapter.ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChannelViewHolder(new FeedChannelListItemView(parent.getContext()));
        }

        @Override
        public int getItemCount() {
            return channels.size();

        }

        @Override
        public void onBindViewHolder(@NonNull final ChannelViewHolder holder, int position) {
            final ContentChannel channel = channels.get(position);
            final FeedChannelListItemView view = holder.getListItemView();
            view.dispatchViews(channel);
            // The listener is rebound on each bind because holders are recycled; it captures this
            // position's channel and view.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped item view goes to the Feed along with the channel, and the
                    // tracked event is tagged with its source.
                    getFeed().showChannelPage(view, channel);
                    FeedEventTracker.trackEvent(EventType.FEED_CHANNEL_PAGE, "from_explore");
                }
            });
        }
    }
}
