package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository;
import java.util.List;
import javax.inject.Inject;

/**
 * The ids of the channels the user hid.
 */
public class FetchBlockChannelIdsUseCase {
    private final ChannelRepository repository;

    @Inject
    public FetchBlockChannelIdsUseCase(ChannelRepository repository) {
        this.repository = repository;
    }

    public void execute(RequestCallback<List<String>> callback) {
        repository.getBlockChannelIds(callback);
    }
}
