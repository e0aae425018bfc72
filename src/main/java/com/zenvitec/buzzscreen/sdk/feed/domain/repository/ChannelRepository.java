package com.zenvitec.buzzscreen.sdk.feed.domain.repository;

import android.text.TextUtils;
import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ContentChannelResponseDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSource;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.dagger.base.qualifier.Local;
import com.zenvitec.dagger.base.qualifier.Remote;
import com.zenvitec.lib.BuzzLog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.inject.Inject;

/**
 * The user's channels: followed, blocked, recently seen, and the channel lists.
 */
public interface ChannelRepository {
    void blockChannel(ContentChannel channel, RequestCallback<List<ContentChannel>> callback);

    void follow(ContentChannel channel, RequestCallback<List<ContentChannel>> callback);

    void getBlockChannelIds(RequestCallback<List<String>> callback);

    void getChannels(ChannelsParams params, RequestCallback<List<ContentChannel>> callback);

    void getFollowingIds(RequestCallback<List<String>> callback);

    void getFollowings(RequestCallback<List<ContentChannel>> callback);

    void getRecentChannels(RequestCallback<List<ContentChannel>> callback);

    void removeBlockChannel(ContentChannel channel, RequestCallback<List<ContentChannel>> callback);

    void removeFollow(ContentChannel channel, RequestCallback<List<ContentChannel>> callback);
}
