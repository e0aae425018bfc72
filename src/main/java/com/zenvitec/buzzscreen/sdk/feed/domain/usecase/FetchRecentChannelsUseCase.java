package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository;
import java.util.List;
import javax.inject.Inject;

/**
 * The channels the user saw lately.
 */
public class FetchRecentChannelsUseCase {
    private final ChannelRepository repository;

    @Inject
    public FetchRecentChannelsUseCase(ChannelRepository repository) {
        this.repository = repository;
    }

    public void execute(RequestCallback<List<ContentChannel>> callback) {
        repository.getRecentChannels(callback);
    }
}
