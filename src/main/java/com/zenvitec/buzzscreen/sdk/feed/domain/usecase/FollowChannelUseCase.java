package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ConfigRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a channel, then pushes the resulting following list together with the current blocked
 * list to the config store.
 */
public class FollowChannelUseCase {
    private final ChannelRepository channelRepository;
    private final ConfigRepository configRepository;

    public FollowChannelUseCase(ChannelRepository channelRepository, ConfigRepository configRepository) {
        this.channelRepository = channelRepository;
        this.configRepository = configRepository;
    }

    /**
     * The caller's callback fires as soon as follow succeeds. The config sync that follows
     * runs afterwards, and its failures are swallowed and never reported.
     */
    public void execute(Params params, final RequestCallback<List<ContentChannel>> callback) {
        ContentChannel channel = new ContentChannel(params.channelId);
        channel.setName(params.name);
        channel.setIconUrl(params.iconUrl);
        channel.setCategory(params.category);

        // Only the id, name, icon URL and category from Params are copied onto the channel object
        // that is sent.
        channelRepository.follow(channel, new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(final List<ContentChannel> channels) {
                callback.onSuccess(channels);
                channelRepository.getBlockChannelIds(new RequestCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> blockChannelIds) {
                        // Ids are turned into strings so they match the string form of the blocked
                        // ids. For example, a channel id of 42 becomes "42".
                        List<String> followingChannelIds = new ArrayList<>(channels.size());
                        for (ContentChannel c : channels) {
                            followingChannelIds.add(String.valueOf(c.getId()));
                        }
                        configRepository.setChannelConfig(followingChannelIds, blockChannelIds, new RequestCallback() {
                            @Override
                            public void onSuccess(Object o) {
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    /**
     * Immutable input for execute. The channel id is a long and the other fields are passed
     * through as given.
     */
    public static final class Params {
        private final long channelId;
        private final String name;
        private final String iconUrl;
        private final String category;

        public Params(long channelId, String name, String iconUrl, String category) {
            this.channelId = channelId;
            this.name = name;
            this.iconUrl = iconUrl;
            this.category = category;
        }
    }
}
