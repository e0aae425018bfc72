package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchRecentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.RemoveFollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.LockscreenInteractor;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedCategoryDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedChannelDataMapper;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.lib.BuzzLog;
import java.util.ArrayList;
import java.util.List;

/**
 * The feed's explore screen: categories and recent channels.
 */
public interface ExploreContract {
    interface View {
        void navigateToChannelFeed(long channelId, String channelName);
        void navigateToChannels(String categoryId, String categoryName);
        void onFollowClicked(FeedChannel channel);
        void onChannelClicked(FeedChannel channel);
        void showChannels(List<FeedChannel> channels);
        void showCategories(List<FeedCategory> categories);
        void updateChannelAt(int position);
        void showMessage(String message);
    }

    interface Presenter {
        void disableLockscreenVerticalSwipe();
        void follow(FeedChannel channel);
        void onSuccess(List<ContentChannel> contentChannels);
        void onFailure(Throwable t);
        void loadCategories();
        void loadChannels();
        void onCategoryClicked(FeedCategory category);
        void onChannelClicked(FeedChannel channel);
        void removeFollow(FeedChannel channel);
        void setView(ExploreContract.View view);
    }
}
