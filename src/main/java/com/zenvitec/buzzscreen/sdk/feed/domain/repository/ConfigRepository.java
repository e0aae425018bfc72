package com.zenvitec.buzzscreen.sdk.feed.domain.repository;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ConfigDataSource;
import com.zenvitec.lib.BuzzLog;
import java.util.List;

/**
 * The user's content config (followed channels and bookmarks) kept on the server.
 */
public interface ConfigRepository {
    void addBookmark(long bookmarkId, RequestCallback<Long> callback);

    void getBookmarkIds(RequestCallback<List<String>> callback);

    void removeBookmark(long bookmarkId, RequestCallback<Long> callback);

    void setChannelConfig(List<String> followingIds, List<String> blockIds, RequestCallback callback);
}
