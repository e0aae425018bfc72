/*
 * Drives the explore screen. It fetches content categories and recent channels through use cases,
 * maps them to presentation models, and pushes them to the attached view; it also follows and
 * unfollows channels. Channel loading runs in sequence: the followed list is fetched first and
 * kept in followedChannels, then the recent list is fetched and each shown channel's following
 * flag is set from it. Follow and unfollow flip the flag at once, redraw that row, and undo the
 * change if the request fails. setView must be called before loading or following, because these
 * paths call the view without a null check.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchRecentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.RemoveFollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ExploreContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.LockscreenInteractor;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedCategoryDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedChannelDataMapper;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.List;

public class ExplorePresenter implements ExploreContract.Presenter {
    /**
     * Set through setView rather than the constructor, so the presenter can be built before its
     * view exists.
     */
    private ExploreContract.View view;

    private final FollowChannelUseCase followChannelUseCase;
    private final RemoveFollowChannelUseCase removeFollowChannelUseCase;
    private final FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase;
    private final FetchCategoriesUseCase fetchCategoriesUseCase;
    private final FetchRecentChannelsUseCase fetchRecentChannelsUseCase;
    private final LockscreenInteractor lockscreenInteractor;
    private final FeedChannelDataMapper feedChannelDataMapper;
    private final FeedCategoryDataMapper feedCategoryDataMapper;

    /**
     * Mutated in place by loadCategories (cleared and refilled), so a list reference handed to the
     * view stays the same object.
     */
    private List<FeedCategory> categories = new ArrayList<>();
    /**
     * Replaced wholesale by loadRecentChannels; follow and removeFollow look up row positions in
     * it, so it must match what the view shows.
     */
    private List<FeedChannel> channels = new ArrayList<>();
    /**
     * Stays null until the first successful followed-channels fetch; afterwards each follow,
     * unfollow or fetch replaces it with the server's returned list.
     */
    private List<FeedChannel> followedChannels = null;

    public ExplorePresenter(
            final FeedChannelDataMapper feedChannelDataMapper,
            final FollowChannelUseCase followChannelUseCase,
            final RemoveFollowChannelUseCase removeFollowChannelUseCase,
            final FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase,
            final FeedCategoryDataMapper feedCategoryDataMapper,
            final FetchCategoriesUseCase fetchCategoriesUseCase,
            final FetchRecentChannelsUseCase fetchRecentChannelsUseCase,
            final LockscreenInteractor lockscreenInteractor
    ) {
        this.feedChannelDataMapper = feedChannelDataMapper;
        this.feedCategoryDataMapper = feedCategoryDataMapper;
        this.followChannelUseCase = followChannelUseCase;
        this.removeFollowChannelUseCase = removeFollowChannelUseCase;
        this.fetchFollowingChannelsUseCase = fetchFollowingChannelsUseCase;
        this.fetchCategoriesUseCase = fetchCategoriesUseCase;
        this.fetchRecentChannelsUseCase = fetchRecentChannelsUseCase;
        this.lockscreenInteractor = lockscreenInteractor;
    }

    @Override
    public void disableLockscreenVerticalSwipe() {
        lockscreenInteractor.disableVerticalViewPagerSwipeOnFeed();
    }

    @Override
    public void follow(final FeedChannel channel) {
        // The state before the optimistic change, captured so onFailure can restore exactly this
        // value.
        final boolean fallbackState = channel.isFollowing();
        final int channelIndex = channels.indexOf(channel);
        // Optimistic update: the row shows as followed before the request finishes, then the view
        // redraws only that position.
        channel.setFollowing(true);
        view.updateChannelAt(channelIndex);
        followChannelUseCase.execute(new FollowChannelUseCase.Params(channel.getId(), channel.getName(), channel.getIconUrl(),
                        channel.getCategory()),
                new RequestCallback<List<ContentChannel>>() {
                    @Override
                    public void onSuccess(List<ContentChannel> contentChannels) {
                        // The follow request returns the full followed list, which replaces the
                        // cached one that later recent-channel loads check against.
                        followedChannels = feedChannelDataMapper.transform(contentChannels);
                        view.showMessage(R.string.buzzscreen_feed_v2_channel_followed);
                        FeedEventTracker.trackEvent(EventType.FEED_FOLLOW, "from_explore");
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On failure the flag goes back and the same index is redrawn, so the row
                        // matches the server again before the retry message shows.
                        channel.setFollowing(fallbackState);
                        view.updateChannelAt(channelIndex);
                        view.showMessage(R.string.buzzscreen_network_error_retry);
                    }
                });
    }

    @Override
    public void loadCategories() {
        // A failed fetch leaves the previous categories on screen and shows nothing to the user.
        fetchCategoriesUseCase.execute(new RequestCallback<List<ContentCategory>>() {
            @Override
            public void onSuccess(List<ContentCategory> contentCategories) {
                categories.clear();
                categories.addAll(feedCategoryDataMapper.transform(contentCategories));
                view.showCategories(categories);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void loadChannels() {
        // Followed channels are fetched first so followedChannels is filled before
        // loadRecentChannels uses it to set each channel's flag; if that fetch fails, recent
        // channels are not loaded at all.
        loadFollowingChannels(new RequestCallback<List<FeedChannel>>() {
            @Override
            public void onSuccess(List<FeedChannel> feedChannels) {
                loadRecentChannels();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void onCategoryClicked(FeedCategory category) {
        // Passes only id and name; the view resolves the destination screen.
        view.navigateToChannels(category.getId(), category.getName());
    }

    @Override
    public void onChannelClicked(FeedChannel channel) {
        view.navigateToChannelFeed(channel.getId(), channel.getName());
    }

    @Override
    public void removeFollow(final FeedChannel channel) {
        // Mirror of follow: capture the old flag, clear it optimistically, and redraw the row
        // before the request.
        final boolean fallbackState = channel.isFollowing();
        final int channelIndex = channels.indexOf(channel);
        channel.setFollowing(false);
        view.updateChannelAt(channelIndex);

        removeFollowChannelUseCase.execute(new RemoveFollowChannelUseCase.Params(channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()),
                new RequestCallback<List<ContentChannel>>() {
                    @Override
                    public void onSuccess(List<ContentChannel> contentChannels) {
                        // Unlike follow, a successful unfollow records no tracking event; it only
                        // refreshes the cached followed list and shows the message.
                        followedChannels = feedChannelDataMapper.transform(contentChannels);
                        view.showMessage(R.string.buzzscreen_feed_v2_channel_unfollowed);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Restores the captured flag and redraws the same position when the
                        // unfollow request fails.
                        channel.setFollowing(fallbackState);
                        view.updateChannelAt(channelIndex);
                        view.showMessage(R.string.buzzscreen_network_error_retry);
                    }
                });
    }

    @Override
    public void setView(ExploreContract.View view) {
        this.view = view;
    }

    /**
     * Called only after followedChannels has been filled by loadFollowingChannels.
     */
    private void loadRecentChannels() {
        fetchRecentChannelsUseCase.execute(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                // Check whether we need to show channels again or not
                // contentChannels.size() >= channels size (cached)
                if (contentChannels.size() >= channels.size()) {
                    // At most three channels are kept. Example: with three cached, a fetch of 5
                    // shows the first 3, while a fetch of 2 is skipped by the size check and the
                    // cached three stay on screen.
                    channels = feedChannelDataMapper.transform(contentChannels.subList(0, Math.min(contentChannels.size(), 3)));
                    for (FeedChannel channel : channels) {
                        // contains uses FeedChannel.equals, so matching depends on how that class
                        // defines equality between the two mapped lists.
                        channel.setFollowing(followedChannels.contains(channel)); // Reset the following state of each channel
                    }
                    view.showChannels(channels);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Wraps the fetch so callers get already-mapped FeedChannel models; failures are logged here
     * and then passed to the caller's callback.
     */
    private void loadFollowingChannels(final RequestCallback<List<FeedChannel>> callback) {
        fetchFollowingChannelsUseCase.execute(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                // Cached before calling back, so the caller's onSuccess can rely on
                // followedChannels being set.
                followedChannels = feedChannelDataMapper.transform(contentChannels);
                callback.onSuccess(followedChannels);
            }

            @Override
            public void onFailure(Throwable e) {
                BuzzLog.e("ExplorePresenter", e);
                callback.onFailure(e);
            }
        });
    }
}
