package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.FeedSession;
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
import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdManager;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.category.CategoryBottomSheetDialogFragment;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.LockscreenInteractor;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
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
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.locker.BuzzLocker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.inject.Inject;

/**
 * The feed's main screen; the interactor is how the lock screen reaches it.
 */
public interface FeedContract {
    interface View {
        void dismissCategoryMenu();
        void handleUrl(String url);
        void notifyItemsInserted(int positionStart, int itemCount);
        boolean onTouch(View v, MotionEvent event);
        void openBrowser(String url);
        void openReport(FeedItem feedItem);
        void refreshFeed();
        void removeItem(int position);
        void resetAds();
        void resetView();
        void setItems(List<FeedItem> items);
        void shareItem(FeedItem feedItem);
        void showCategoryMenu();
        void showChannel(long channelId, String channelName);
        void showItem(FeedItem feedItem);
        void showMessage(String message);
        void showOptions(FeedItem feedItem);
        void trackClick(List<String> urls, long campaignId);
        void trackImpression(List<String> urls, long campaignId);
        void updateCategoryName(String categoryName);
        void updateItemViewBookmark(int position);
        void onAnimationUpdate(ValueAnimator valueAnimator);
    }

    interface Presenter {
        void disableLockscreenVerticalSwipe();
        void enableLockscreenVerticalSwipe();
        int getCategoriesCount();
        FeedCategory getCategoryAt(int index);
        OptionMenu getOptionMenu(FeedItem item);
        void initSession(RequestCallback<String> callback);
        boolean isMoreContentsAvailable();
        boolean isRequestingContents();
        void loadBookmark(boolean refreshFeed);
        void onSuccess(List<String> data);
        void onFailure(Throwable e);
        void loadCampaignFilter(boolean refresh);
        void loadCategories();
        void loadContent();
        void loadContents();
        void loadContentsIfNeeded();
        void loadFollowingChannels();
        void onClickHeader();
        void onSelectCategory(FeedCategory category);
        void onSelectOptionMenu(FeedItem item, int itemId);
        void onSelectReportReason(FeedItem item, CampaignReporter.ReportReason reason);
        void refreshContents();
        void setView(FeedContract.View view);
        void updateBookmark(FeedItem item, boolean bookmarked);
    }

    interface Interactor {
    }
}
