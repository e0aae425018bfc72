package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ConfigRepository;
import java.util.List;
import javax.inject.Inject;

/**
 * The ids of the contents the user saved.
 */
public class FetchBookmarkUseCase {
    private final ConfigRepository repository;

    @Inject
    public FetchBookmarkUseCase(ConfigRepository repository) {
        this.repository = repository;
    }

    public void execute(RequestCallback<List<String>> callback) {
        repository.getBookmarkIds(callback);
    }
}
