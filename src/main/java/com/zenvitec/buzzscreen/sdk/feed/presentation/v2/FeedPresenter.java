/*
 * Presents a content feed: it asks use cases for pages of campaigns, turns them into feed items,
 * and tells the view what to draw. A content load first fetches the blocked channel ids, then
 * requests a page; ContentsCallback then updates the shared items list, nextQueryKey and
 * requestingContents, and reports the change to the view. Categories, followed channel ids and
 * bookmark ids (kept in config) are cached so option menus and bookmark marks need no new request.
 * setView must be called before any load, because every callback reaches the view directly.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.text.TextUtils;
import android.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.exception.InvalidSessionException;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ReportCampaignParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.BookmarkCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchBlockChannelIdsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchBookmarkUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.RemoveFollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.LockscreenInteractor;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedConfig;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedNativeAdItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedCategoryDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedItemMapper;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedPresenter implements FeedContract.Presenter {
  FeedContract.View view;
  /**
   * Package-visible so that ContentsCallback can clear and append to it; its order is the order of
   * the view's rows, so indexes sent to the view point into this list.
   */
  final List<FeedItem> items = new ArrayList<>();
  final FeedCampaignFilter campaignFilter;
  final FeedItemMapper feedItemMapper;
  final FeedConfig config;
  private final int pageSize;
  /**
   * Paging cursor taken from the last content response; null means the next request starts from
   * the first page, and isMoreContentsAvailable reports false.
   */
  String nextQueryKey;
  /**
   * Set true just before the content request is sent and cleared by ContentsCallback on success or
   * failure; it stays false while blocked channel ids are still being fetched.
   */
  boolean requestingContents;

  private final InitializeSessionUsecase initializeSessionUseCase;
  private final FetchContentsUseCase fetchContentsUseCase;
  private final FeedCategoryDataMapper feedCategoryDataMapper;
  private final FetchCategoriesUseCase fetchCategoriesUseCase;
  private final BookmarkCampaignUseCase bookmarkCampaignUseCase;
  private final FetchBookmarkUseCase fetchBookmarkUseCase;
  private final FollowChannelUseCase followChannelUseCase;
  private final RemoveFollowChannelUseCase removeFollowChannelUseCase;
  private final FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase;
  private final ReportCampaignUseCase reportCampaignUseCase;
  private final FetchBlockChannelIdsUseCase fetchBlockChannelIdsUseCase;
  private final LockscreenInteractor lockscreenInteractor;

  private final List<FeedCategory> categories = new ArrayList<>();
  private final List<Long> followingChannelIds = new ArrayList<>();
  /**
   * Null means no category filter: requestContents then leaves the category id out of the params.
   */
  private FeedCategory selectedCategory = null;

  public FeedPresenter(
      InitializeSessionUsecase initializeSessionUseCase,
      FetchContentsUseCase fetchContentsUseCase,
      FeedCampaignFilter campaignFilter,
      FeedItemMapper feedItemMapper,
      FeedCategoryDataMapper feedCategoryDataMapper,
      FetchCategoriesUseCase fetchCategoriesUseCase,
      BookmarkCampaignUseCase bookmarkCampaignUseCase,
      FetchBookmarkUseCase fetchBookmarkUseCase,
      FollowChannelUseCase followChannelUseCase,
      RemoveFollowChannelUseCase removeFollowChannelUseCase,
      FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase,
      ReportCampaignUseCase reportCampaignUseCase,
      FetchBlockChannelIdsUseCase fetchBlockChannelIdsUseCase,
      LockscreenInteractor lockscreenInteractor) {
    this.initializeSessionUseCase = initializeSessionUseCase;
    this.fetchContentsUseCase = fetchContentsUseCase;
    this.campaignFilter = campaignFilter;
    this.feedItemMapper = feedItemMapper;
    this.fetchCategoriesUseCase = fetchCategoriesUseCase;
    this.bookmarkCampaignUseCase = bookmarkCampaignUseCase;
    this.fetchBookmarkUseCase = fetchBookmarkUseCase;
    this.followChannelUseCase = followChannelUseCase;
    this.removeFollowChannelUseCase = removeFollowChannelUseCase;
    this.fetchFollowingChannelsUseCase = fetchFollowingChannelsUseCase;
    this.reportCampaignUseCase = reportCampaignUseCase;
    this.fetchBlockChannelIdsUseCase = fetchBlockChannelIdsUseCase;
    this.feedCategoryDataMapper = feedCategoryDataMapper;
    this.lockscreenInteractor = lockscreenInteractor;
    this.config = new FeedConfig();
    // With a page size of 1, loadContent asks for a single item, and loadContentsIfNeeded treats
    // exactly one loaded item as the sign that the rest has not been fetched yet.
    this.pageSize = 1;
  }

  @Override public void disableLockscreenVerticalSwipe() {
    lockscreenInteractor.disableVerticalViewPagerSwipeOnFeed();
  }

  @Override public void enableLockscreenVerticalSwipe() {
    lockscreenInteractor.enableVerticalViewPagerSwipeOnFeed();
  }

  @Override public int getCategoriesCount() {
    return categories.size();
  }

  @Override public FeedCategory getCategoryAt(int index) {
    return categories.get(index);
  }

  /**
   * Builds the overflow menu from cached state only, so the follow and save titles are only as
   * fresh as the last loadFollowingChannels and bookmark updates; item types other than the two
   * handled get null.
   */
  @Override
  public OptionMenu getOptionMenu(FeedItem item) {
    if (item instanceof FeedContentItem) {
      OptionMenu optionMenu = new OptionMenu(R.menu.feed_menu_article_full_v2);
      FeedContentItem contentItem = (FeedContentItem) item;
      if (followingChannelIds.contains(contentItem.getChannelId())) {
        optionMenu.setMenuTitle(R.id.followChannel, R.string.buzzscreen_option_unfollow_channel);
      } else {
        optionMenu.setMenuTitle(R.id.followChannel, R.string.buzzscreen_option_follow_channel);
      }
      if (contentItem.isBookmarked()) {
        optionMenu.setMenuTitle(R.id.saveArticle, R.string.buzzscreen_option_unsave_article);
      } else {
        optionMenu.setMenuTitle(R.id.saveArticle, R.string.buzzscreen_option_save_article);
      }
      return optionMenu;
    } else if (item instanceof FeedNativeAdItem) {
      FeedNativeAdItem nativeAdItem = (FeedNativeAdItem) item;
      // A native ad with no adchoice URL gets the report-only menu, since the privacy entry would
      // have no page to open.
      if (TextUtils.isEmpty(nativeAdItem.getAdchoiceUrl())) {
        return new OptionMenu(R.menu.feed_menu_report_campaign);
      } else {
        return new OptionMenu(R.menu.feed_menu_ad);
      }
    }
    return null;
  }

  @Override public void initSession(RequestCallback<String> callback) {
    initializeSessionUseCase.execute(callback);
  }

  @Override public boolean isMoreContentsAvailable() {
    return nextQueryKey != null;
  }

  @Override public boolean isRequestingContents() {
    return requestingContents;
  }

  /**
   * Replaces the stored bookmark list and re-marks items already loaded; pages loaded later are
   * marked from config by ContentsCallback, so both paths stay in sync.
   */
  @Override public void loadBookmark(final boolean refreshFeed) {
    fetchBookmarkUseCase.execute(new RequestCallback<List<String>>() {
      @Override public void onSuccess(List<String> data) {
        List<Long> bookmarkIds = new ArrayList<>();
        // Only ids that parse as longs are kept, e.g. "5", "x", "7" gives [5, 7]; a failed fetch
        // leaves the previous bookmark list unchanged.
        for (String id : data) {
          try {
            bookmarkIds.add(Long.valueOf(id));
          } catch (NumberFormatException e) {
            // ids that are not numeric are skipped
          }
        }
        config.setBookmarkList(bookmarkIds);
        markBookmarks(items, bookmarkIds);
        if (refreshFeed) {
          view.refreshFeed();
        }
      }

      @Override public void onFailure(Throwable e) {

      }
    });
  }

  /**
   * Reloads the filter, then drops every loaded item it now rejects, so items hidden elsewhere
   * vanish without a new network request.
   */
  @Override public void loadCampaignFilter(boolean refresh) {
    campaignFilter.reload();
    // Removing through the iterator avoids the ConcurrentModificationException a for-each loop
    // would throw.
    for (Iterator<FeedItem> iter = items.iterator(); iter.hasNext(); ) {
      FeedItem item = iter.next();
      if (campaignFilter.isCampaignFilteredOut(item)) {
        iter.remove();
      }
    }
    if (refresh) {
      view.refreshFeed();
    }
  }

  @Override public void loadCategories() {
    fetchCategoriesUseCase.execute(new RequestCallback<List<ContentCategory>>() {
      @Override public void onSuccess(List<ContentCategory> data) {
        categories.clear();
        categories.addAll(feedCategoryDataMapper.transform(data));
        view.showCategoryMenu();
      }

      @Override public void onFailure(Throwable e) {

      }
    });
  }

  /**
   * Resets the cursor and fetches one item without clearing, so the result is appended after any
   * items already held.
   */
  @Override public void loadContent() {
    this.nextQueryKey = null;
    fetchContents(selectedCategory, false, pageSize);
  }

  /**
   * Keeps nextQueryKey and passes no size, so it fetches the next page with the server's default
   * size and appends it.
   */
  @Override public void loadContents() {
    fetchContents(selectedCategory, false, null);
  }

  /**
   * Only one loaded item means only the first loadContent result is present, so the full page is
   * fetched now; any other count does nothing.
   */
  @Override public void loadContentsIfNeeded() {
    if (items.size() == pageSize) {
      loadContents();
    }
  }

  /**
   * Rebuilds the followed id cache from the server list; on failure the old cache is kept.
   */
  @Override public void loadFollowingChannels() {
    fetchFollowingChannelsUseCase.execute(new RequestCallback<List<ContentChannel>>() {
      @Override public void onSuccess(List<ContentChannel> data) {
        followingChannelIds.clear();
        for (ContentChannel channel : data) {
          followingChannelIds.add(channel.getId());
        }
      }

      @Override public void onFailure(Throwable e) {

      }
    });
  }

  /**
   * Categories are fetched lazily the first time the header is tapped; loadCategories then opens
   * the menu itself once data arrives.
   */
  @Override public void onClickHeader() {
    if (categories.isEmpty()) {
      loadCategories();
    } else {
      view.showCategoryMenu();
    }
  }

  /**
   * A category with an empty id stands for no filter, so it is stored as null; the tracked event
   * still records the empty id and its name.
   */
  @Override public void onSelectCategory(FeedCategory category) {
    if (category.getId().isEmpty()) {
      selectedCategory = null;
    } else {
      selectedCategory = category;
    }

    // The refresh resets the cursor and clears items when the response arrives; resetting the view
    // right away leaves the old rows hidden until then.
    refreshContents();
    view.dismissCategoryMenu();
    view.resetView();

    Map<String, Object> metaInfo = new HashMap<>();
    metaInfo.put("category_id", category.getId());
    metaInfo.put("category_name", category.getName());
    FeedEventTracker.trackEvent(EventType.FEED, "select_category", metaInfo);
  }

  /**
   * Routes a menu click by its resource id; entries that need channel or bookmark data act only on
   * content items.
   */
  @Override public void onSelectOptionMenu(FeedItem item, int itemId) {
    if (itemId == R.id.followChannel) {
      if (item instanceof FeedContentItem) {
        FeedContentItem contentItem = (FeedContentItem) item;
        FeedChannel channel = new FeedChannel(contentItem.getChannelId(),
            contentItem.getChannelName(),
            contentItem.getChannelIconUrl(),
            contentItem.getCategoryName());
        // The cached follow state decides the action, matching the title getOptionMenu showed for
        // this item.
        if (followingChannelIds.contains(contentItem.getChannelId())) {
          unfollowChannel(channel);
        } else {
          followChannel(channel);
        }
      }
    } else if (itemId == R.id.channelPageFeed) {
      if (item instanceof FeedContentItem) {
        FeedContentItem contentItem = (FeedContentItem) item;
        view.showChannel(contentItem.getChannelId(), contentItem.getChannelName());
      }
    } else if (itemId == R.id.openInBrowser) {
      view.openBrowser(item.getUrl());
    } else if (itemId == R.id.saveArticle) {
      if (item instanceof FeedContentItem) {
        // Toggles the current flag, so a saved article becomes unsaved and the reverse.
        updateBookmark(item, !((FeedContentItem) item).isBookmarked());
      }
    } else if (itemId == R.id.reportCampaign) {
      view.openReport(item);
    } else if (itemId == R.id.privacyPolicy) {
      if (item instanceof FeedNativeAdItem) {
        view.openBrowser(((FeedNativeAdItem) item).getAdchoiceUrl());
      }
    } else if (itemId == R.id.shareArticle) {
      view.shareItem(item);
    }
  }

  /**
   * Sends the report with the item's campaign and ad data; only a success removes the item and
   * adds it to the filter, so later pages skip the same campaign.
   */
  @Override public void onSelectReportReason(final FeedItem item, CampaignReporter.ReportReason reason) {
    ReportCampaignParams params = new ReportCampaignParams(item.getId(),
        item.getCampaignName(),
        item.isAd(),
        reason.getValue(),
        item.getAdReportData());
    reportCampaignUseCase.execute(params, item.getCreativeExtraData(), new RequestCallback<Long>() {
      @Override public void onSuccess(Long data) {
        // The index is read before removal so the view can animate that one row; if the item is no
        // longer in the list, the whole feed is redrawn instead.
        int index = items.indexOf(item);
        items.remove(item);
        if (index >= 0) {
          view.removeItem(index);
        } else {
          view.refreshFeed();
        }
        campaignFilter.addCampaignToFilter(item);
        view.showMessage(R.string.buzzscreen_dialog_message_report_accepted);
      }

      @Override public void onFailure(Throwable e) {
        view.showMessage(R.string.buzzscreen_network_error_retry);
      }
    });
  }

  /**
   * Starts again from the first page with refresh set, so ContentsCallback clears items before
   * adding the new page.
   */
  @Override public void refreshContents() {
    this.nextQueryKey = null;
    fetchContents(selectedCategory, true, null);
  }

  @Override public void setView(FeedContract.View view) {
    this.view = view;
  }

  /**
   * Only content items can be bookmarked; other item types are ignored.
   */
  @Override public void updateBookmark(final FeedItem item, final boolean bookmarked) {
    if (!(item instanceof FeedContentItem)) {
      return;
    }

    FeedContentItem contentItem = (FeedContentItem) item;
    // The flag is set before the request, so the item shows the new state at once; the failure
    // callback leaves it as set.
    contentItem.setBookmarked(bookmarked);
    bookmarkCampaignUseCase.execute(item.getId(), bookmarked, new RequestCallback<Long>() {
      @Override public void onSuccess(Long data) {
        // On success the row is redrawn, and config gains or loses the id the server returned so
        // later pages are marked the same way.
        view.updateItemViewBookmark(items.indexOf(item));
        if (bookmarked) {
          config.addBookmarkId(data);
          view.showMessage(R.string.buzzscreen_feed_v2_item_bookmark_succeeded);
          FeedEventTracker.trackEvent(EventType.FEED, "bookmark");
        } else {
          config.removeBookmarkId(data);
          view.showMessage(R.string.buzzscreen_feed_v2_item_bookmark_removed);
        }
      }

      @Override public void onFailure(Throwable e) {

      }
    });
  }

  private void unfollowChannel(final FeedChannel channel) {
    RemoveFollowChannelUseCase.Params params = new RemoveFollowChannelUseCase.Params(channel.getId(),
        channel.getName(),
        channel.getIconUrl(),
        channel.getCategory());
    removeFollowChannelUseCase.execute(params, new RequestCallback<List<ContentChannel>>() {
      @Override public void onSuccess(List<ContentChannel> data) {
        // Wrapping the id in Long makes this remove by value instead of treating the id as a list
        // index.
        followingChannelIds.remove(Long.valueOf(channel.getId()));
        view.showMessage(R.string.buzzscreen_feed_v2_channel_unfollowed);
      }

      @Override public void onFailure(Throwable e) {
        view.showMessage(R.string.buzzscreen_network_error_retry);
      }
    });
  }

  private void notifyItemsInserted(int firstIndex, int insertedCount) {
    view.notifyItemsInserted(firstIndex, insertedCount);
  }

  /**
   * Used after a refreshing load: redraws all rows and shows the selected category's name, or null
   * when no category is selected.
   */
  final void refreshFeedAndCategory() {
    view.refreshFeed();
    if (selectedCategory != null) {
      view.updateCategoryName(selectedCategory.getName());
    } else {
      view.updateCategoryName(null);
    }
  }

  /**
   * Blocked channel ids are fetched on every content load and joined with commas, e.g. ["12",
   * "34"] becomes "12,34"; if that fetch fails, an empty string is sent, so the content still
   * loads without the channel filter.
   */
  final void fetchContents(final FeedCategory category, final boolean refresh, final Integer size) {
    fetchBlockChannelIds(new RequestCallback<List<String>>() {
      @Override
      public void onSuccess(List<String> data) {
        String channelIds = TextUtils.join(",", data);
        requestContents(category, refresh, size, channelIds);
      }

      @Override
      public void onFailure(Throwable e) {
        requestContents(category, refresh, size, "");
      }
    });
  }

  private void requestContents(FeedCategory category,
                               boolean refresh,
                               Integer size,
                               String blockChannelIds) {
    ContentsParams params = new ContentsParams();
    // nextQueryKey is read here, when the request is built, not when fetchContents was called, so
    // a cursor reset must happen before fetchContents.
    params.setQueryKey(nextQueryKey);
    params.setFilterChannelIds(blockChannelIds);
    if (category != null) {
      params.setCategoryId(category.getId());
    }
    if (size != null) {
      params.setSize(size);
    }
    requestingContents = true;
    // The callback keeps the category, refresh flag and size so that a session retry can repeat
    // this exact request.
    fetchContentsUseCase.execute(params, new ContentsCallback(this, refresh, category, size));
  }

  private void followChannel(final FeedChannel channel) {
    FollowChannelUseCase.Params params = new FollowChannelUseCase.Params(channel.getId(),
        channel.getName(),
        channel.getIconUrl(),
        channel.getCategory());
    // Unlike unfollow, a follow replaces the whole cache with the channel list the server returns.
    followChannelUseCase.execute(params, new RequestCallback<List<ContentChannel>>() {
      @Override public void onSuccess(List<ContentChannel> data) {
        followingChannelIds.clear();
        for (ContentChannel contentChannel : data) {
          followingChannelIds.add(contentChannel.getId());
        }
        view.showMessage(R.string.buzzscreen_feed_v2_channel_followed);
        FeedEventTracker.trackEvent(EventType.FEED_FOLLOW, "from_more");
      }

      @Override public void onFailure(Throwable e) {
        view.showMessage(R.string.buzzscreen_network_error_retry);
      }
    });
  }

  /**
   * Sets the bookmark flag of every content item both ways, so items no longer in the list are
   * unmarked too.
   */
  private void markBookmarks(List<FeedItem> itemList, List<Long> bookmarkList) {
    for (FeedItem item : itemList) {
      if (!(item instanceof FeedContentItem)) {
        continue;
      }
      if (bookmarkList.contains(item.getId())) {
        ((FeedContentItem) item).setBookmarked(true);
      } else {
        ((FeedContentItem) item).setBookmarked(false);
      }
    }
  }

  private void fetchBlockChannelIds(RequestCallback<List<String>> callback) {
    fetchBlockChannelIdsUseCase.execute(callback);
  }

  /**
   * Static nested callback that holds the presenter explicitly; it writes the presenter's
   * package-visible fields directly when a page arrives.
   */
  static class ContentsCallback implements RequestCallback<Pair<List<Campaign>, String>> {
    final FeedPresenter feedPresenter;
    final boolean refresh;
    final FeedCategory category;
    final Integer size;

    ContentsCallback(FeedPresenter feedPresenter,
                     boolean refresh,
                     FeedCategory category,
                     Integer size) {
      this.feedPresenter = feedPresenter;
      this.refresh = refresh;
      this.category = category;
      this.size = size;
    }

    @Override public void onSuccess(Pair<List<Campaign>, String> data) {
      List<Campaign> campaigns = data.first;
      // The new cursor is stored before the items are handled; a null key ends paging.
      feedPresenter.nextQueryKey = data.second;
      if (refresh) {
        feedPresenter.items.clear();
      }
      // firstIndex is read after any clear, e.g. 10 items held, 5 campaigns with 2 filtered out
      // gives 13 items and an insert notice of (10, 3).
      int firstIndex = feedPresenter.items.size();
      feedPresenter.view.setItems(feedPresenter.items);
      for (Campaign campaign : campaigns) {
        if (feedPresenter.campaignFilter.isCampaignFilteredOut(campaign)) {
          continue;
        }
        FeedItem item = feedPresenter.feedItemMapper.fromCampaign(campaign);
        // The mapper may return null for a campaign it cannot map; such campaigns are skipped.
        if (item != null) {
          feedPresenter.items.add(item);
        }
      }
      feedPresenter.markBookmarks(feedPresenter.items, feedPresenter.config.getBookmarkList());
      if (refresh) {
        feedPresenter.refreshFeedAndCategory();
      } else {
        feedPresenter.notifyItemsInserted(firstIndex, feedPresenter.items.size() - firstIndex);
      }
      feedPresenter.requestingContents = false;
    }

    /**
     * Every failure redraws the feed and clears requestingContents; a null error shows no message
     * and starts no retry.
     */
    @Override public void onFailure(Throwable e) {
      if (e != null) {
        // An invalid session starts a session init whose success repeats the same fetch; this
        // failure still clears the flag, and the retry goes through requestContents, which sets it
        // again.
        if (e instanceof InvalidSessionException) {
          // re-initialize the session, then retry the same request
          feedPresenter.initSession(new SessionRetryCallback(this));
        } else {
          feedPresenter.view.showMessage(R.string.buzzscreen_network_error_retry);
        }
      }
      feedPresenter.view.refreshFeed();
      feedPresenter.requestingContents = false;
    }

    /**
     * Callback for the session init started after an invalid-session error: it repeats the
     * original request with its saved category, refresh flag and size.
     */
    static class SessionRetryCallback implements RequestCallback<String> {
      final ContentsCallback contentsCallback;

      SessionRetryCallback(ContentsCallback contentsCallback) {
        this.contentsCallback = contentsCallback;
      }

      @Override public void onSuccess(String data) {
        contentsCallback.feedPresenter.fetchContents(contentsCallback.category,
            contentsCallback.refresh,
            contentsCallback.size);
      }

      /**
       * If the session cannot be restored, only a retry message is shown, with no further attempt.
       */
      @Override public void onFailure(Throwable e) {
        contentsCallback.feedPresenter.view.showMessage(R.string.buzzscreen_network_error_retry);
      }
    }
  }
}
