/*
 * Keeps each channel's follow and block state in a local data source and loads full channel lists
 * from a remote one. Every public method returns its result through a RequestCallback. Methods
 * that change state convert the domain ContentChannel into a ContentChannelResponse and pass it to
 * the local source. The updated list that comes back is turned into domain objects by the shared
 * mapper. When the local source reports its followings as null, syncFollowings and
 * syncBlockChannels rebuild both stored lists. They read the saved ids, fetch full details for
 * those ids through fetchChannels, and write the results back locally.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository;

import android.text.TextUtils;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ContentChannelResponseDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSource;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository;
import com.zenvitec.dagger.base.qualifier.Local;
import com.zenvitec.dagger.base.qualifier.Remote;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the domain ChannelRepository. The domain side sees only ContentChannel, while both
 * data sources work with ContentChannelResponse.
 */
public class FeedChannelRepository implements ChannelRepository {
    public static final String TAG = "FeedChannelRepository";
    
    /**
     * Holds followings, blocked channels, their id lists and recently fetched channels. Every
     * write in this class goes here.
     */
    private final ChannelDataSource localDataSource;
    /**
     * Used only by fetchChannels, for channel lookups by ChannelsParams.
     */
    private final ChannelDataSource remoteDataSource;
    /**
     * Turns lists of ContentChannelResponse from either source into domain ContentChannel lists.
     */
    private final ContentChannelResponseDataMapper mapper;

    @Inject
    public FeedChannelRepository(
            @Local ChannelDataSource localDataSource,
            @Remote ChannelDataSource remoteDataSource,
            ContentChannelResponseDataMapper mapper
    ) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
        this.mapper = mapper;
    }

    @Override
    public void blockChannel(ContentChannel channel, RequestCallback<List<ContentChannel>> callback) {
        // Copies the four fields the data layer stores: id, name, iconUrl and category. The same
        // conversion is repeated in follow, removeBlockChannel, removeFollow and both sync
        // methods.
        ContentChannelResponse response = new ContentChannelResponse(
                channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()
        );
        // The local source answers with a list of channels rather than just the one changed. That
        // whole list is mapped and given to the caller.
        localDataSource.blockChannel(response, new RequestCallback<List<ContentChannelResponse>>() {
            @Override
            public void onSuccess(List<ContentChannelResponse> response) {
                callback.onSuccess(mapper.transform(response));
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void follow(ContentChannel channel, RequestCallback<List<ContentChannel>> callback) {
        ContentChannelResponse response = new ContentChannelResponse(
                channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()
        );
        localDataSource.follow(response, new RequestCallback<List<ContentChannelResponse>>() {
            @Override
            public void onSuccess(List<ContentChannelResponse> response) {
                callback.onSuccess(mapper.transform(response));
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void getBlockChannelIds(RequestCallback<List<String>> callback) {
        // Ids pass straight through with no mapping, so the caller's callback is handed to the
        // data source unchanged.
        localDataSource.getBlockChannelIds(callback);
    }

    @Override
    public void getChannels(ChannelsParams params, RequestCallback<List<ContentChannel>> callback) {
        // Always a remote lookup. Recently fetched channels are read separately, through
        // getRecentChannels.
        fetchChannels(params, callback);
    }

    @Override
    public void getFollowingIds(RequestCallback<List<String>> callback) {
        localDataSource.getFollowingIds(callback);
    }

    @Override
    public void getFollowings(RequestCallback<List<ContentChannel>> callback) {
        localDataSource.getFollowings(new RequestCallback<List<ContentChannelResponse>>() {
            @Override
            public void onSuccess(List<ContentChannelResponse> response) {
                // Only a null list triggers a rebuild. An empty list is mapped and returned as is,
                // so the caller gets an empty result with no remote call.
                if (response != null) {
                    callback.onSuccess(mapper.transform(response));
                } else {
                    // The caller's callback is completed by syncFollowings, either with the
                    // channels fetched remotely or with its failure.
                    syncFollowings(callback);
                    // The block list is rebuilt at the same time, but its result is dropped by a
                    // no-op callback. Its success or failure never reaches the caller of
                    // getFollowings.
                    syncBlockChannels(new RequestCallback<List<ContentChannel>>() {
                        @Override
                        public void onSuccess(List<ContentChannel> response) {
                        }

                        @Override
                        public void onFailure(Throwable e) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void getRecentChannels(RequestCallback<List<ContentChannel>> callback) {
        // Served only from the local source. Nothing here refreshes it from remote.
        localDataSource.getRecentlyFetchedChannels(new RequestCallback<List<ContentChannelResponse>>() {
            @Override
            public void onSuccess(List<ContentChannelResponse> response) {
                // Mapped the same way as the follow and block results.
                callback.onSuccess(mapper.transform(response));
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void removeBlockChannel(ContentChannel channel, RequestCallback<List<ContentChannel>> callback) {
        ContentChannelResponse response = new ContentChannelResponse(
                channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()
        );
        // Works like blockChannel. The callback receives the block list returned by the local
        // source after the removal.
        localDataSource.removeBlockChannel(response, new RequestCallback<List<ContentChannelResponse>>() {
            @Override
            public void onSuccess(List<ContentChannelResponse> response) {
                callback.onSuccess(mapper.transform(response));
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void removeFollow(ContentChannel channel, RequestCallback<List<ContentChannel>> callback) {
        ContentChannelResponse response = new ContentChannelResponse(
                channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()
        );
        // Works like follow. The caller receives the list the local source returns after the
        // channel is removed.
        localDataSource.removeFollow(response, new RequestCallback<List<ContentChannelResponse>>() {
            @Override
            public void onSuccess(List<ContentChannelResponse> response) {
                callback.onSuccess(mapper.transform(response));
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Rebuilds the stored followings from the saved following ids. The caller is told the result
     * before the local write starts, and the outcome of putFollowings is ignored.
     */
    private void syncFollowings(RequestCallback<List<ContentChannel>> callback) {
        localDataSource.getFollowingIds(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> response) {
                // With no saved ids, the remote lookup is skipped. The caller gets a new empty
                // list, and an empty followings list is written locally.
                if (response.isEmpty()) {
                    callback.onSuccess(new ArrayList<ContentChannel>());
                    localDataSource.putFollowings(Collections.<ContentChannelResponse>emptyList(), new RequestCallback<List<ContentChannelResponse>>() {
                        @Override
                        public void onSuccess(List<ContentChannelResponse> response) {

                        }

                        @Override
                        public void onFailure(Throwable e) {

                        }
                    });
                } else {
                    ChannelsParams params = new ChannelsParams();
                    // Ids are sent as one comma-separated string, so ["a1", "b2"] becomes "a1,b2".
                    params.setIds(TextUtils.join(",", response));
                    fetchChannels(params, new RequestCallback<List<ContentChannel>>() {
                        @Override
                        public void onSuccess(List<ContentChannel> response) {
                            // The caller is notified first. A later failure of putFollowings is
                            // swallowed by its empty callback.
                            callback.onSuccess(response);

                            // Converts the fetched domain channels back into the data-layer form
                            // that putFollowings stores, using the same four fields as the public
                            // methods.
                            List<ContentChannelResponse> followings = new ArrayList<>(response.size());
                            for (ContentChannel channel : response) {
                                followings.add(new ContentChannelResponse(
                                        channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()
                                ));
                            }
                            localDataSource.putFollowings(followings, new RequestCallback<List<ContentChannelResponse>>() {
                                @Override
                                public void onSuccess(List<ContentChannelResponse> response) {

                                }

                                @Override
                                public void onFailure(Throwable e) {

                                }
                            });
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            callback.onFailure(e);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Same steps as syncFollowings, applied to the saved block ids and written with
     * putBlockChannels. Its only caller in this class, getFollowings, passes a no-op callback.
     */
    private void syncBlockChannels(RequestCallback<List<ContentChannel>> callback) {
        localDataSource.getBlockChannelIds(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> response) {
                // An empty id list returns an empty result without a remote call, and an empty
                // block list is stored.
                if (response.isEmpty()) {
                    callback.onSuccess(new ArrayList<ContentChannel>());
                    localDataSource.putBlockChannels(Collections.<ContentChannelResponse>emptyList(), new RequestCallback<List<ContentChannelResponse>>() {
                        @Override
                        public void onSuccess(List<ContentChannelResponse> response) {

                        }

                        @Override
                        public void onFailure(Throwable e) {

                        }
                    });

                } else {
                    ChannelsParams params = new ChannelsParams();
                    // Joined the same way as in syncFollowings, for example ["x", "y"] becomes
                    // "x,y".
                    params.setIds(TextUtils.join(",", response));
                    fetchChannels(params, new RequestCallback<List<ContentChannel>>() {
                        @Override
                        public void onSuccess(List<ContentChannel> response) {
                            callback.onSuccess(response);

                            // Despite its name, this list holds the blocked channels that are
                            // about to be stored.
                            List<ContentChannelResponse> followings = new ArrayList<>(response.size());
                            for (ContentChannel channel : response) {
                                followings.add(new ContentChannelResponse(
                                        channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()
                                ));
                            }
                            localDataSource.putBlockChannels(followings, new RequestCallback<List<ContentChannelResponse>>() {
                                @Override
                                public void onSuccess(List<ContentChannelResponse> response) {

                                }

                                @Override
                                public void onFailure(Throwable e) {

                                }
                            });
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // A remote failure goes back to the callback, and nothing is written
                            // locally.
                            callback.onFailure(e);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * The single path to the remote source. It is shared by getChannels and both sync methods, so
     * all of them get the same mapping and error logging.
     */
    private void fetchChannels(ChannelsParams params, RequestCallback<List<ContentChannel>> callback) {
        remoteDataSource.getChannels(params, new RequestCallback<List<ContentChannelResponse>>() {
            @Override
            public void onSuccess(List<ContentChannelResponse> response) {
                callback.onSuccess(mapper.transform(response));
            }

            @Override
            public void onFailure(Throwable e) {
                // The failure is logged under this class's tag and then passed on unchanged.
                BuzzLog.e(TAG, "fetchChannels", e);
                callback.onFailure(e);
            }
        });
    }
}
