/*
 * Handles bookmarks and channel settings, using a remote and a local ConfigDataSource. For
 * bookmarks the remote source decides the result. After each add or remove, the id list it returns
 * replaces the locally stored list, and bookmark ids are always read from remote. The channel
 * configuration made of following and blocked ids is written only to the local source. The caller
 * is always notified before the local write, and local write failures are only logged.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ConfigDataSource;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ConfigRepository;
import com.zenvitec.lib.BuzzLog;

import java.util.List;

public class FeedConfigRepository implements ConfigRepository {
    public static final String TAG = "FeedConfigRepository";
    
    private final ConfigDataSource localDataSource;
    private final ConfigDataSource remoteDataSource;

    public FeedConfigRepository(ConfigDataSource localDataSource, ConfigDataSource remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public void addBookmark(long bookmarkId, RequestCallback<Long> callback) {
        // The long id is sent as its decimal string, for example 42 becomes "42". The remote
        // source answers with the full bookmark list after the change.
        remoteDataSource.addBookmarkId(String.valueOf(bookmarkId), new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> response) {
                // The caller gets the same id back, not the list. The list only feeds the local
                // copy.
                callback.onSuccess(bookmarkId);
                // The stored bookmark ids are replaced by the remote list as a whole. If this
                // write fails, the error is logged and the caller, already notified of success, is
                // not told.
                localDataSource.setBookmarkIds(response, new RequestCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> response) {

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        BuzzLog.e(TAG, "setBookmarkIds", e);
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void getBookmarkIds(RequestCallback<List<String>> callback) {
        // Read from remote every time. The local copy kept by addBookmark and removeBookmark is
        // not consulted here.
        remoteDataSource.getBookmarkIds(callback);
    }

    @Override
    public void removeBookmark(long bookmarkId, RequestCallback<Long> callback) {
        // Mirrors addBookmark. The remote source removes the id and returns the remaining list,
        // which then overwrites the local copy.
        remoteDataSource.removeBookmarkId(String.valueOf(bookmarkId), new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> response) {
                callback.onSuccess(bookmarkId);
                localDataSource.setBookmarkIds(response, new RequestCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> response) {

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        BuzzLog.e(TAG, "setBookmarkIds", e);
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void setChannelConfig(List<String> followingIds, List<String> blockIds, RequestCallback callback) {
        // Uses a raw RequestCallback, so the response is passed through as an untyped Object.
        // Failures are logged and then forwarded.
        localDataSource.setChannelConfig(followingIds, blockIds, new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Throwable e) {
                BuzzLog.e(TAG, "setChannelConfig", e);
                callback.onFailure(e);
            }
        });
    }
}
