package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.FeedSession;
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
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.LockscreenInteractor;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedChannelDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedItemMapper;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The feed's favorites: followed channels, saved articles, recommendations.
 */
public interface FavoriteContract {
    interface View {
        void openBrowser(String url);
        void openReport(FeedItem feedItem);
        void shareItem(FeedItem feedItem);
        void showBookmarks(List<FeedContentItem> feedContentItems);
        void showChannel(long channelId, String name);
        void showFollowings();
        void showItem(FeedContentItem item);
        void showMessage(int id);
        void showOptions(FeedItem feedItem);
        void showRecommendedChannels();
        void showSnackbar(int stringId, int actionTextId, View.OnClickListener actionListener);
        void trackImpression(List<String> impUrls, long timestampMillis);
    }

    interface Presenter {
        void loadBookmarks();
        void onSuccess(List<String> bookmarkedIds);
        void onFailure(Throwable throwable);
        void loadCampaignFilter();
        void loadFollowings();
        void loadRecommendedChannels();
        void onClickBookmark(FeedContentItem feedItem);
        void onImpress(FeedContentItem feedItem);
        void onSelectReportReason(FeedItem feedItem, CampaignReporter.ReportReason reason);
        void onSelectOptionMenu(FeedItem feedItem, int menuId);
        OptionMenu getOptionMenu(FeedItem feedItem);
        FeedChannel getRecommendedChannelAt(int position);
        int getRecommendedChannelsCount();
        FeedChannel getFollowingAt(int position);
        int getFollowingsCount();
        FeedContentItem getBookmarkAt(int position);
        int getBookmarksCount();
        void disableLockscreenVerticalSwipe();
        void setView(FavoriteContract.View view);
        void onClickChannelItem(FeedChannel channel);
        void follow(FeedChannel channel);
        void onClick(View v);
        void removeFollow(FeedChannel channel);
        void showContextMenu(FeedContentItem feedItem);
    }
}
