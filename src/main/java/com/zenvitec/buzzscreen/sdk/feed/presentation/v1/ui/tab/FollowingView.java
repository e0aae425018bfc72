/*
 * Shows the channels the user follows as a three-column grid tab. On the first tab selection it
 * reads the followed ids from ChannelConfig and fetches the matching channels through the injected
 * use case. It then hands the list to a lazily built ChannelAdapter on the UI thread. After that,
 * FollowingEvent posts insert or remove single channels in that adapter instead of refetching. The
 * adapter's list is the one piece of state that the grid, the empty-state check and the event
 * handler all read, so the adapter must exist before updateEmptyView runs.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.event.FollowingEvent;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedChannelGridItemView;
import com.zenvitec.locker.BuzzLocker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowingView extends FeedBaseTab {
    /**
     * Stays null until the first showChannels run completes. onTabSelected treats null as "not
     * loaded yet", and the event handler ignores events while it is null.
     */
    ChannelAdapter channelAdapter;

    @Inject
    FetchChannelsUseCase fetchChannelsUseCase;

    public FollowingView(Context context) {
        super(context);
        // Injection has to happen here, before loadChannels can run, because fetchChannelsUseCase
        // is set only by this call.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        toolbar.updateUi(R.drawable.ic_toolbar_following, getResources().getString(R.string.buzzscreen_title_following));

        // Padding is 12 dp left and right, 16 dp top and 8 dp bottom. With clipToPadding off,
        // items scroll through the padded area instead of being cut off at its edge.
        recycler.setPadding(DrawingUtils.dipToPixel(context, 12.0f), DrawingUtils.dipToPixel(context, 16.0f), DrawingUtils.dipToPixel(context, 12.0f), DrawingUtils.dipToPixel(context, 8.0f));
        recycler.setClipToPadding(false);
        // Three items per row; each item's MATCH_PARENT width makes it fill its column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recycler.setLayoutManager(layoutManager);
    }

    /**
     * Success goes to showChannels and failure to handleNetworkError, and progress is hidden in
     * both cases.
     */
    void loadChannels() {
        String ids = ChannelConfig.getFollowingString();

        // With no followed ids there is nothing to request. An empty adapter is built directly, so
        // the empty-state message shows without a network call or a progress indicator.
        if (StringUtils.isEmpty(ids)) {
            showChannels(null);
            return;
        }

        showProgress();
        ChannelsParams params = new ChannelsParams();
        params.setIds(ids);
        fetchChannelsUseCase.execute(params, new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> channels) {
                // showChannels only posts its work, so this hideProgress runs before the list is
                // actually bound.
                showChannels(channels);
                hideProgress();
            }

            @Override
            public void onFailure(Throwable t) {
                // The adapter stays null on failure, so the next onTabSelected tries the load
                // again.
                handleNetworkError();
                hideProgress();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowingEvent event) {
        // Events that arrive before the first load finishes are dropped.
        if (channelAdapter != null) {
            if (event.isAdded()) {
                // Newly followed channels are placed at the front of the grid.
                channelAdapter.insertChannel(0, event.getChannel());
            } else {
                channelAdapter.removeChannel(event.getChannel());
            }

            // Rechecked after every change, so the empty message appears when the last channel
            // goes and disappears on the first add.
            updateEmptyView();
        }
    }

    @Override
    public void onTabSelected() {
        // Loads at most once per successful fetch; afterwards FollowingEvent keeps the grid
        // current.
        if (channelAdapter == null) {
            loadChannels();
        }
    }

    /**
     * Posting to the view's queue runs the binding on the UI thread, whatever thread the callback
     * came from. A null list becomes an empty one inside setChannels.
     */
    private void showChannels(final List<ContentChannel> channels) {
        post(new Runnable() {
            @Override
            public void run() {
                if (channelAdapter == null) {
                    channelAdapter = new ChannelAdapter();
                }

                channelAdapter.setChannels(channels);
                channelAdapter.notifyDataSetChanged();
                // The same adapter instance is reused and re-set on every run.
                recycler.setAdapter(channelAdapter);

                updateEmptyView();
            }
        });
    }

    /**
     * Needs channelAdapter to be set, and both callers reach here only after it is. When the list
     * is empty and errorView exists, it shows the following tutorial title and message with a
     * click action.
     */
    private void updateEmptyView() {
        if (channelAdapter.getChannels().isEmpty()) {
            if (errorView != null) {
                errorView.dispatchErrorType(FeedErrorView.ErrorType.EMPTY, getResources().getString(R.string.buzzscreen_tutorial_following_title), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action switches the feed view to tab index 3.
                        getFeed().getFeedView().selectTab(3);
                    }
                });

                errorView.setMessage(getResources().getString(R.string.buzzscreen_tutorial_following_message));
                errorView.setVisibility(VISIBLE);
            }

        } else {
            hideErrorView();
        }
    }

    /**
     * Holds the channel list shared by the grid, the empty check and the event handler.
     * setChannels must run before the adapter is attached, because getItemCount reads the list
     * without a null check.
     */
    class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
        private List<ContentChannel> channels;

        public List<ContentChannel> getChannels() {
            return channels;
        }

        class ChannelViewHolder extends RecyclerView.ViewHolder {
            FeedChannelGridItemView itemView;

            ChannelViewHolder(FeedChannelGridItemView itemView) {
                super(itemView);
                this.itemView = itemView;
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Margins are 4 dp left and right, none on top, and double (8 dp) at the bottom,
                // so rows sit further apart than columns.
                int margin = DrawingUtils.dipToPixel(getContext(), 4.0f);
                params.setMargins(margin, 0, margin, margin * 2);

                itemView.setLayoutParams(params);
            }

            public FeedChannelGridItemView getItemView() {
                return itemView;
            }
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }

        public void setChannels(List<ContentChannel> channels) {
            // Keeps the given list itself, so the later inserts and removes change that list.
            this.channels = channels == null ? new ArrayList<ContentChannel>() : channels;
        }

        public void insertChannel(int position, ContentChannel channel) {
            channels.add(position, channel);
            notifyItemInserted(position);
        }

        public void removeChannel(ContentChannel channel) {
            // indexOf matches by equals. With duplicates, only the first match is removed and its
            // position notified; a channel that is absent changes nothing.
            int position = channels.indexOf(channel);

            if (position >= 0) {
                channels.remove(channel);
                notifyItemRemoved(position);
            }
        }

        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelViewHolder(new FeedChannelGridItemView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(ChannelViewHolder holder, int position) {
            final ContentChannel channel = channels.get(position);
            final FeedChannelGridItemView item = holder.getItemView();
            item.dispatchViews(channel);
            // The listener is set again on every bind, so a recycled view opens the channel it now
            // shows rather than an earlier one.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFeed().showChannelPage(item, channel);
                }
            });
        }
    }
}
