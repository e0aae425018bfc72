/*
 * Backs the favorites screen by loading bookmarked content items, followed channels and
 * recommended channels through use cases, keeping each result in a list field that the view and
 * its adapters read back through the position and count getters. Every use-case callback updates
 * those lists and then tells the view what to show, so setView must be called before any load or
 * action runs. Following, unfollowing and bookmarking change server state first and then patch the
 * local lists, and each success shows a snackbar whose undo button runs the opposite action. The
 * bookmark list is shown only as a preview of at most two items.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ReportCampaignParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.BookmarkCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchBookmarkUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchRecentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.RemoveFollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.LockscreenInteractor;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedChannelDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedItemMapper;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoritePresenter implements FavoriteContract.Presenter {
    /**
     * Bookmarked content items in display order, newest bookmark first; getBookmarkAt and
     * getBookmarksCount read it, while refreshBookmarks passes at most its first two entries to
     * the view.
     */
    List<FeedContentItem> bookmarks = new ArrayList<>();
    List<FeedChannel> followings = new ArrayList<>();
    /**
     * Ids of followed channels, rebuilt by loadFollowings and then kept in step by follow and
     * removeFollow; getOptionMenu and onSelectOptionMenu check it to decide between follow and
     * unfollow.
     */
    List<Long> followingChannelIds = new ArrayList<>();
    /**
     * Holds at most three channels after loadRecommendedChannels succeeds, and starts out empty.
     */
    List<FeedChannel> recommendedChannels = new ArrayList<>();
    /**
     * Null until setView is called; no callback checks it before use.
     */
    FavoriteContract.View view;
    final FeedChannelDataMapper channelMapper;
    private final FollowChannelUseCase followChannelUseCase;
    private final RemoveFollowChannelUseCase removeFollowChannelUseCase;
    private final FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase;
    private final FetchRecentChannelsUseCase fetchRecentChannelsUseCase;
    private final FetchBookmarkUseCase fetchBookmarkUseCase;
    private final FetchContentsUseCase fetchContentsUseCase;
    private final BookmarkCampaignUseCase bookmarkCampaignUseCase;
    private final FeedCampaignFilter campaignFilter;
    private final FeedItemMapper feedItemMapper;
    private final ReportCampaignUseCase reportCampaignUseCase;
    private final LockscreenInteractor lockscreenInteractor;

    public FavoritePresenter(FollowChannelUseCase followChannelUseCase,
                             RemoveFollowChannelUseCase removeFollowChannelUseCase,
                             FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase,
                             FetchRecentChannelsUseCase fetchRecentChannelsUseCase,
                             FeedChannelDataMapper channelMapper,
                             FetchBookmarkUseCase fetchBookmarkUseCase,
                             FetchContentsUseCase fetchContentsUseCase,
                             BookmarkCampaignUseCase bookmarkCampaignUseCase,
                             FeedCampaignFilter campaignFilter,
                             FeedItemMapper feedItemMapper,
                             ReportCampaignUseCase reportCampaignUseCase,
                             LockscreenInteractor lockscreenInteractor) {
        this.followChannelUseCase = followChannelUseCase;
        this.removeFollowChannelUseCase = removeFollowChannelUseCase;
        this.fetchFollowingChannelsUseCase = fetchFollowingChannelsUseCase;
        this.fetchRecentChannelsUseCase = fetchRecentChannelsUseCase;
        this.channelMapper = channelMapper;
        this.fetchBookmarkUseCase = fetchBookmarkUseCase;
        this.fetchContentsUseCase = fetchContentsUseCase;
        this.bookmarkCampaignUseCase = bookmarkCampaignUseCase;
        this.campaignFilter = campaignFilter;
        this.feedItemMapper = feedItemMapper;
        this.reportCampaignUseCase = reportCampaignUseCase;
        this.lockscreenInteractor = lockscreenInteractor;
    }

    @Override
    public void loadBookmarks() {
        // Loading takes two requests in sequence: the first returns only the bookmarked ids, and
        // the second fetches the content for those ids.
        fetchBookmarkUseCase.execute(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> bookmarkedIds) {
                ContentsParams contentsParams = new ContentsParams();
                // The ids are sent as one comma-separated string, so ids a, b and c become
                // "a,b,c".
                contentsParams.setIds(TextUtils.join(",", bookmarkedIds));

                // With no bookmarked ids the contents request is skipped, and the list is cleared
                // so the view shows an empty preview.
                if (bookmarkedIds.size() > 0) {
                    fetchContentsUseCase.execute(contentsParams, new RequestCallback<Pair<List<Campaign>, String>>() {
                        @Override
                        public void onSuccess(Pair<List<Campaign>, String> response) {
                            List<Campaign> campaigns = response.first;

                            // Clearing before refilling makes a reload replace the list instead of
                            // appending duplicates.
                            bookmarks.clear();
                            for (Campaign campaign : campaigns) {
                                // Campaigns the filter rejects are dropped, including items added
                                // to it by onSelectReportReason, so a reported bookmark does not
                                // reappear.
                                if (!campaignFilter.isCampaignFilteredOut(campaign)) {
                                    FeedItem feedItem = feedItemMapper.fromCampaign(campaign);

                                    // Only content items are kept, and each is flagged as
                                    // bookmarked so its option menu offers "unsave".
                                    if (feedItem != null && feedItem instanceof FeedContentItem) {
                                        bookmarks.add((FeedContentItem) feedItem);
                                        ((FeedContentItem) feedItem).setBookmarked(true);
                                    }
                                }
                            }
                            bookmarks = bookmarks;
                            refreshBookmarks();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // On failure the current bookmark list is left unchanged and only an
                            // error message is shown.
                            view.showMessage(R.string.buzzscreen_network_error_retry);
                        }
                    });
                } else {
                    bookmarks.clear();
                    refreshBookmarks();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showMessage(R.string.buzzscreen_network_error_retry);
            }
        });
    }

    @Override
    public void loadCampaignFilter() {
        campaignFilter.reload();
    }

    @Override
    public void loadFollowings() {
        fetchFollowingChannelsUseCase.execute(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> response) {
                // The display list is mapped from the response, while the id list is rebuilt from
                // the same raw channels so both describe the same set.
                followings = channelMapper.transform(response);
                followingChannelIds.clear();
                for (ContentChannel channel : response) {
                    followingChannelIds.add(channel.getId());
                }

                // When nothing is followed, recommendations are fetched to fill the section
                // instead of leaving it empty.
                if (followings.size() > 0) {
                    view.showFollowings();
                } else {
                    loadRecommendedChannels();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showMessage(R.string.buzzscreen_network_error_retry);
            }
        });
    }

    @Override
    public void loadRecommendedChannels() {
        fetchRecentChannelsUseCase.execute(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> response) {
                if (response.size() >= recommendedChannels.size()) {
                    // The shuffle reorders the response list in place, and then up to three
                    // channels are taken from its front, so five channels yield three random ones
                    // and two channels yield both.
                    Collections.shuffle(response);
                    recommendedChannels = channelMapper.transform(response.subList(0, Math.min(response.size(), 3)));
                    view.showRecommendedChannels();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the view is still told to show recommendations, using whatever list
                // is already held, which may be empty.
                view.showRecommendedChannels();
            }
        });
    }

    @Override
    public void onClickBookmark(FeedContentItem feedItem) {
        view.showItem(feedItem);
    }

    @Override
    public void onImpress(FeedContentItem feedItem) {
        // The impressed flag is stored on the item itself, so each item is tracked only once even
        // if it is bound again.
        if (!feedItem.isImpressed()) {
            feedItem.setImpressed(true);
            view.trackImpression(feedItem.getImpressionUrls(), feedItem.getId());
        }
    }

    @Override
    public void onSelectReportReason(FeedItem feedItem, CampaignReporter.ReportReason reason) {
        // The report carries the item's id, name, ad flag and ad report data together with the
        // numeric value of the chosen reason.
        ReportCampaignParams params = new ReportCampaignParams(feedItem.getId(), feedItem.getCampaignName(),
                feedItem.isAd(), reason.getValue(), feedItem.getAdReportData());

        reportCampaignUseCase.execute(params, feedItem.getCreativeExtraData(),
                new RequestCallback<Long>() {
            @Override
            public void onSuccess(Long response) {
                // Adding the item to the filter keeps it out of later bookmark loads, because
                // loadBookmarks skips filtered campaigns.
                campaignFilter.addCampaignToFilter(feedItem);
                view.showMessage(R.string.buzzscreen_dialog_message_report_accepted);

                // Looks for the bookmark whose id equals the value returned by the report request;
                // the loop stops at the first match.
                for (FeedContentItem bookmarkItem : bookmarks) {
                    if (bookmarkItem.getId() == response) {

                        if (bookmarkItem.isBookmarked()) {
                            // The unbookmark result is ignored, and the local list is updated
                            // whether or not this request succeeds.
                            bookmarkCampaignUseCase.execute(feedItem.getId(), false, new RequestCallback<Long>() {
                                @Override
                                public void onSuccess(Long response) {
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                }
                            });

                            bookmarks.remove(feedItem);

                            refreshBookmarks();
                        }

                        break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showMessage(R.string.buzzscreen_network_error_retry);
            }
        });
    }

    @Override
    public void onSelectOptionMenu(FeedItem feedItem, int menuId) {
        // Each menu id maps to one action; an unknown id does nothing.
        if (menuId == R.id.followChannel) {
            // Do follow
            if (feedItem instanceof FeedContentItem) {
                FeedContentItem contentItem = (FeedContentItem) feedItem;
                final FeedChannel channel = new FeedChannel(contentItem.getChannelId(), contentItem.getChannelName(),
                        contentItem.getChannelIconUrl(), contentItem.getCategoryName());

                // Works as a toggle: an already followed channel is unfollowed, and any other
                // channel is followed.
                if (followingChannelIds.contains(contentItem.getChannelId())) {
                    removeFollow(channel);
                } else {
                    follow(channel);
                }
            }
        } else if (menuId == R.id.channelPageFeed) {
            // show channel feed
            if (feedItem instanceof FeedContentItem) {
                FeedContentItem contentItem = (FeedContentItem) feedItem;
                view.showChannel(contentItem.getChannelId(), contentItem.getChannelName());
            }
        } else if (menuId == R.id.openInBrowser) {
            view.openBrowser(feedItem.getUrl());
        } else if (menuId == R.id.saveArticle) {
            if (feedItem instanceof FeedContentItem) {
                // Toggles the saved state by passing the opposite of the item's current flag.
                updateBookmark(feedItem, !((FeedContentItem) feedItem).isBookmarked());
            }
        } else if (menuId == R.id.reportCampaign) {
            view.openReport(feedItem);
        } else if (menuId == R.id.shareArticle) {
            view.shareItem(feedItem);
        }
    }

    @Override
    public OptionMenu getOptionMenu(FeedItem feedItem) {

        // Only content items get an option menu; for any other item this returns null.
        if (!(feedItem instanceof FeedContentItem)) {
            return null;
        }
        OptionMenu menu = new OptionMenu(R.menu.feed_menu_article_full_v2);
        FeedContentItem contentItem = (FeedContentItem) feedItem;

        // The menu titles reflect the current state, so "unfollow" shows for followed channels and
        // "unsave" shows for bookmarked items.
        if (followingChannelIds.contains(contentItem.getChannelId())) {
            menu.setMenuTitle(R.id.followChannel, R.string.buzzscreen_option_unfollow_channel);
        } else {
            menu.setMenuTitle(R.id.followChannel, R.string.buzzscreen_option_follow_channel);
        }

        if (contentItem.isBookmarked()) {
            menu.setMenuTitle(R.id.saveArticle, R.string.buzzscreen_option_unsave_article);
        } else {
            menu.setMenuTitle(R.id.saveArticle, R.string.buzzscreen_option_save_article);
        }

        return menu;
    }

    @Override
    public FeedChannel getRecommendedChannelAt(int position) {
        // The position getters index straight into the lists and throw if the position is outside
        // the current size.
        return recommendedChannels.get(position);
    }

    @Override
    public int getRecommendedChannelsCount() {
        return recommendedChannels.size();
    }

    @Override
    public FeedChannel getFollowingAt(int position) {
        return followings.get(position);
    }

    @Override
    public int getFollowingsCount() {
        return followings.size();
    }

    @Override
    public FeedContentItem getBookmarkAt(int position) {
        return bookmarks.get(position);
    }

    @Override
    public int getBookmarksCount() {
        return bookmarks.size();
    }

    @Override
    public void disableLockscreenVerticalSwipe() {
        lockscreenInteractor.disableVerticalViewPagerSwipeOnFeed();
    }

    @Override
    public void setView(FavoriteContract.View view) {
        this.view = view;
    }

    @Override
    public void onClickChannelItem(FeedChannel channel) {
        view.showChannel(channel.getId(), channel.getName());
    }

    @Override
    public void follow(final FeedChannel channel) {
        // The follow request returns the full updated list of followed channels, which replaces
        // followings.
        followChannelUseCase.execute(new FollowChannelUseCase.Params(channel.getId(),
                        channel.getName(), channel.getIconUrl(), channel.getCategory()),
                new RequestCallback<List<ContentChannel>>() {
                    @Override
                    public void onSuccess(List<ContentChannel> response) {
                        followings = channelMapper.transform(response);
                        // The id is appended locally rather than rebuilt from the response.
                        followingChannelIds.add(channel.getId());
                        view.showFollowings();
                        // The undo action calls removeFollow with the same channel, so it sends a
                        // new request rather than rolling back locally.
                        view.showSnackbar(R.string.buzzscreen_feed_v2_channel_followed,
                                R.string.buzzscreen_undo_button, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        removeFollow(channel);
                                    }
                                });

                        // The source tag marks follows made from this screen.
                        FeedEventTracker.trackEvent(EventType.FEED_FOLLOW, "from_favorite");
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        view.showMessage(R.string.buzzscreen_network_error_retry);
                    }
                });
    }

    @Override
    public void removeFollow(final FeedChannel channel) {
        removeFollowChannelUseCase.execute(new RemoveFollowChannelUseCase.Params(channel.getId(),
                        channel.getName(), channel.getIconUrl(), channel.getCategory()),
                new RequestCallback<List<ContentChannel>>() {
                    @Override
                    public void onSuccess(List<ContentChannel> response) {
                        followings = channelMapper.transform(response);
                        followingChannelIds.remove(channel.getId());
                        // After unfollowing, the remaining followings are shown first, then cached
                        // recommendations if any exist, and otherwise recommendations are fetched.
                        if (followings.size() > 0) {
                            view.showFollowings();
                        } else if (recommendedChannels.size() > 0) {
                            view.showRecommendedChannels();
                        } else {
                            loadRecommendedChannels();
                        }

                        // The undo action follows the channel again through a new request.
                        view.showSnackbar(R.string.buzzscreen_feed_v2_channel_unfollowed,
                                R.string.buzzscreen_undo_button, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        follow(channel);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        view.showMessage(R.string.buzzscreen_network_error_retry);
                    }
                });
    }

    @Override
    public void showContextMenu(FeedContentItem feedItem) {
        view.showOptions(feedItem);
    }

    /**
     * The preview is capped at two items, so five bookmarks show the first two; the sublist is a
     * view backed by bookmarks itself.
     */
    final void refreshBookmarks() {
        if (bookmarks.size() > 2) {
            view.showBookmarks(bookmarks.subList(0, 2));
        } else {
            view.showBookmarks(bookmarks);
        }
    }

    final void updateBookmark(final FeedItem item, final boolean bookmarked) {
        if (!(item instanceof FeedContentItem)) {
            return;
        }
        final FeedContentItem feedItem = (FeedContentItem) item;
        // The flag is set before the request is made, so the item's menu reflects the new state
        // right away.
        feedItem.setBookmarked(bookmarked);

        bookmarkCampaignUseCase.execute(item.getId(), bookmarked, new RequestCallback<Long>() {
            @Override
            public void onSuccess(Long response) {
                if (bookmarked) {
                    // New bookmarks are inserted at the front so they appear in the two-item
                    // preview.
                    bookmarks.add(0, feedItem);
                    refreshBookmarks();
                    view.showSnackbar(R.string.buzzscreen_feed_v2_item_bookmark_succeeded,
                            R.string.buzzscreen_undo_button,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The undo action unbookmarks the same item through another
                                    // request.
                                    updateBookmark(item, false);
                                }
                            });

                    FeedEventTracker.trackEvent(EventType.FEED, "bookmark");
                } else {
                    // On removal the item is dropped from the local list and the preview is
                    // redrawn.
                    bookmarks.remove(feedItem);
                    refreshBookmarks();
                    view.showSnackbar(R.string.buzzscreen_feed_v2_item_bookmark_removed,
                            R.string.buzzscreen_undo_button,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateBookmark(item, true);
                                }
                            });
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showMessage(R.string.buzzscreen_network_error_retry);
            }
        });
    }
}
