/*
 * Loads a category's channels, marks which ones the user follows, and handles follow, unfollow and
 * channel taps for the channel list view. A load first fetches the followed channels and caches
 * them in followingChannels. It then fetches the channel list and flags each entry against that
 * cache before handing the list to the view. Follow and unfollow change a channel's flag and
 * redraw its row at once, then call the use case and put the old flag back if it fails. setView
 * must be called before any load or click, since every path writes to the view.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.RemoveFollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ChannelListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedChannelDataMapper;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.List;

public class ChannelListPresenter implements ChannelListContract.Presenter {
    private ChannelListContract.View view;
    private final FeedChannelDataMapper mapper;
    /**
     * The channels currently shown. The list is replaced on each successful fetch and searched
     * with indexOf to find a row's position.
     */
    private List<FeedChannel> channels = new ArrayList<>();
    /**
     * The cached followed channels. The field stays null until a followed fetch succeeds, and
     * while it is null each loadChannels call tries that fetch again.
     */
    private List<FeedChannel> followingChannels;

    private final FollowChannelUseCase followChannelUseCase;
    private final RemoveFollowChannelUseCase removeFollowChannelUseCase;
    private final FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase;
    private final FetchChannelsUseCase fetchChannelsUseCase;
    private final ChannelsParams channelsParams;

    public ChannelListPresenter(FeedChannelDataMapper mapper,
                                FollowChannelUseCase followChannelUseCase,
                                RemoveFollowChannelUseCase removeFollowChannelUseCase,
                                FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase,
                                FetchChannelsUseCase fetchChannelsUseCase,
                                ChannelsParams channelsParams) {
        this.mapper = mapper;
        this.followChannelUseCase = followChannelUseCase;
        this.removeFollowChannelUseCase = removeFollowChannelUseCase;
        this.fetchFollowingChannelsUseCase = fetchFollowingChannelsUseCase;
        this.fetchChannelsUseCase = fetchChannelsUseCase;
        this.channelsParams = channelsParams;
    }

    @Override
    public void setView(ChannelListContract.View view) {
        this.view = view;
    }

    @Override
    public void onChannelClicked(FeedChannel channel) {
        view.openChannelFeed(channel.getId(), channel.getName());
    }

    @Override
    public void loadChannels() {
        // The followed list is fetched only while it is unknown. fetchChannels runs on both
        // success and failure, so a failed followed fetch still shows the list, with every channel
        // marked as not followed.
        if (followingChannels == null) {
            fetchFollowingChannels(new RequestCallback<List<FeedChannel>>() {
                @Override
                public void onSuccess(List<FeedChannel> value) {
                    fetchChannels();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    fetchChannels();
                }
            });
        } else {
            fetchChannels();
        }
    }

    private void fetchChannels() {
        fetchChannelsUseCase.execute(channelsParams, new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> value) {
                channels = mapper.transform(value);
                // A channel is flagged when followingChannels contains an equal entry, so this
                // depends on FeedChannel equality. If the cache is still null, every flag is
                // false.
                for (FeedChannel channel : channels) {
                    channel.setFollowing(followingChannels != null && followingChannels.contains(channel));
                }
                view.setItems(channels);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the error is only logged and the view keeps what it last showed.
                BuzzLog.e("ChannelListPresenter", "fetchChannels", throwable);
            }
        });
    }

    @Override
    public void follow(final FeedChannel channel) {
        // The old flag is kept so a failed request can restore it. The row is redrawn before the
        // request, so the button changes without waiting for the response.
        final boolean wasFollowing = channel.isFollowing();
        channel.setFollowing(true);
        final int position = channels.indexOf(channel);
        view.updateItemView(position);

        followChannelUseCase.execute(new FollowChannelUseCase.Params(channel.getId(), channel.getName(),
                channel.getIconUrl(), channel.getCategory()), new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> value) {
                // The response is mapped and replaces the whole followed cache.
                followingChannels = mapper.transform(value);
                view.showMessage(R.string.buzzscreen_feed_v2_channel_followed);
                FeedEventTracker.trackEvent(EventType.FEED_FOLLOW, "from_channel_page");
            }

            @Override
            public void onFailure(Throwable throwable) {
                BuzzLog.e("ChannelListPresenter", "followChannelUseCase", throwable);
                // Puts back the saved flag and redraws the same position that was captured before
                // the request.
                channel.setFollowing(wasFollowing);
                view.updateItemView(position);
            }
        });
    }

    @Override
    public void removeFollow(final FeedChannel channel) {
        // Same optimistic pattern as follow: save the flag, clear it, and redraw the row before
        // the request.
        final boolean wasFollowing = channel.isFollowing();
        channel.setFollowing(false);
        final int position = channels.indexOf(channel);
        view.updateItemView(position);

        removeFollowChannelUseCase.execute(new RemoveFollowChannelUseCase.Params(channel.getId(), channel.getName(), channel.getIconUrl(),
                channel.getCategory()), new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> value) {
                // The channel is removed locally instead of the list being replaced from the
                // response. Nothing is removed while followingChannels is still null because the
                // initial fetch failed.
                if (followingChannels != null) {
                    followingChannels.remove(channel);
                }
                view.showMessage(R.string.buzzscreen_feed_v2_channel_unfollowed);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Puts back the saved flag and redraws the row captured before the request.
                channel.setFollowing(wasFollowing);
                view.updateItemView(position);
            }
        });
    }

    private void fetchFollowingChannels(final RequestCallback<List<FeedChannel>> callback) {
        fetchFollowingChannelsUseCase.execute(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> value) {
                // The cache is set before the callback runs, so the fetchChannels that the
                // callback starts sees it.
                followingChannels = mapper.transform(value);
                callback.onSuccess(followingChannels);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }
}
