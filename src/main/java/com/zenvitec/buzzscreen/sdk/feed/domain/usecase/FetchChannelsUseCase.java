package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository;
import java.util.List;
import javax.inject.Inject;

/**
 * The channels of a category, or the given ones.
 */
public class FetchChannelsUseCase {
    private final ChannelRepository repository;

    @Inject
    public FetchChannelsUseCase(ChannelRepository repository) {
        this.repository = repository;
    }

    public void execute(ChannelsParams params, RequestCallback<List<ContentChannel>> callback) {
        repository.getChannels(params, callback);
    }
}
