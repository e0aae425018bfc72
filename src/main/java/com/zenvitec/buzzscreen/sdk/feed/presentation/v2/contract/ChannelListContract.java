package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.RemoveFollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedChannelDataMapper;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.lib.BuzzLog;
import java.util.ArrayList;
import java.util.List;

/**
 * The channel list screen of the feed.
 */
public interface ChannelListContract {
    interface View {
        void onFollowClicked(FeedChannel channel);
        void onChannelClicked(FeedChannel channel);
        void openChannelFeed(long channelId, String channelName);
        void refreshView();
        void setItems(List<FeedChannel> items);
        void showMessage(String message);
        void updateItemView(int position);
    }

    interface Presenter {
        void setView(ChannelListContract.View view);
        void onChannelClicked(FeedChannel channel);
        void loadChannels();
        void onSuccess(List<FeedChannel> value);
        void onFailure(Throwable throwable);
        void follow(FeedChannel channel);
        void removeFollow(FeedChannel channel);
    }
}
