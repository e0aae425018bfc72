/*
 * Sends the user's liked and bookmarked content ids to a remote content-config endpoint and
 * reports the outcome through a RequestCallback. Each write method wraps the ids in a params model
 * and flattens it to a string map with ParamsBuilder. It then enqueues the HTTP call and sorts the
 * response into success or one of three failure kinds. The read method and the single-bookmark
 * methods fail immediately with UnsupportedOperationException, so callers must get those
 * operations from another ConfigDataSource.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import androidx.core.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentConfigBookmarkParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentConfigChannelParams;
import com.zenvitec.buzzscreen.sdk.feed.network.ContentConfigHttpClient;
import com.zenvitec.lib.BuzzLog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigDataSourceRetrofit implements ConfigDataSource {

    /**
     * Log tag used for every error logged by this class.
     */
    public static final String TAG = "ConfigDataSourceRetrofit";

    private final ContentConfigHttpClient contentConfigHttpClient;
    private final ParamsBuilder paramsBuilder;

    public ConfigDataSourceRetrofit(ContentConfigHttpClient contentConfigHttpClient,
                                    ParamsBuilder paramsBuilder) {
        this.contentConfigHttpClient = contentConfigHttpClient;
        this.paramsBuilder = paramsBuilder;
    }

    /**
     * On success the callback receives the same two lists that were passed in, not data read from
     * the server, because the body of a successful response is never parsed.
     */
    @Override
    public void setChannelConfig(final List<String> likedIds, final List<String> bookmarkIds, final RequestCallback<Pair<List<String>, List<String>>> callback) {
        ContentConfigChannelParams contentConfigParams = new ContentConfigChannelParams();
        contentConfigParams.setChannelConfig(likedIds, bookmarkIds);
        Map<String, String> params = paramsBuilder.build(contentConfigParams);
        // enqueue is asynchronous, so the callback fires after this method has returned, never
        // during it.
        contentConfigHttpClient.createContentChannelConfig(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful means an HTTP status from 200 to 299; any other status with a body
                // goes to the error-JSON branch.
                if (response != null && response.isSuccessful()) {
                    callback.onSuccess(new Pair<>(likedIds, bookmarkIds));
                } else if (response != null && response.errorBody() != null) {
                    // The error body is expected to be a JSON object with an "error" string, for
                    // example {"error":"bad ids"}, which fails the callback with a Throwable whose
                    // message is "bad ids". A body that is not JSON, or lacks that key, throws
                    // JSONException, and the callback gets that wrapped instead.
                    try {
                        JSONObject errorJson = new JSONObject(response.errorBody().string());
                        Throwable exception = new Throwable(errorJson.getString("error"));
                        callback.onFailure(exception);
                        BuzzLog.e(TAG, exception);
                    } catch(IOException | JSONException e) {
                        Throwable exception = new Throwable(e);
                        callback.onFailure(exception);
                        BuzzLog.e(TAG, exception);
                    }
                } else {
                    // Reached when there is no response object or a non-2xx status came with no
                    // error body.
                    Throwable exception = new EmptyResponseException();
                    callback.onFailure(exception);
                    BuzzLog.e(TAG, exception);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                callback.onFailure(e);
                BuzzLog.e(TAG, e);
            }
        });
    }

    /**
     * Same request and response handling as setChannelConfig, but only bookmark ids are sent, and
     * that list is echoed back on success.
     */
    @Override
    public void setBookmarkIds(final List<String> bookmarkIds, final RequestCallback<List<String>> callback) {
        ContentConfigBookmarkParams contentConfigParams = new ContentConfigBookmarkParams();
        contentConfigParams.setBookmarkIds(bookmarkIds);
        Map<String, String> params = paramsBuilder.build(contentConfigParams);
        contentConfigHttpClient.createContentBookmarkConfig(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.isSuccessful()) {
                    callback.onSuccess(bookmarkIds);
                } else if (response != null && response.errorBody() != null) {
                    try {
                        JSONObject errorJson = new JSONObject(response.errorBody().string());
                        Throwable exception = new Throwable(errorJson.getString("error"));
                        callback.onFailure(exception);
                        BuzzLog.e(TAG, exception);
                    } catch(IOException | JSONException e) {
                        Throwable exception = new Throwable(e);
                        callback.onFailure(exception);
                        BuzzLog.e(TAG, exception);
                    }
                } else {
                    Throwable exception = new EmptyResponseException();
                    callback.onFailure(exception);
                    BuzzLog.e(TAG, exception);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                callback.onFailure(e);
                BuzzLog.e(TAG, e);
            }
        });
    }

    /**
     * These three operations fail synchronously and make no network call.
     */
    @Override
    public void getBookmarkIds(RequestCallback<List<String>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void addBookmarkId(String bookmarkId, RequestCallback<List<String>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void removeBookmarkId(String bookmarkId, RequestCallback<List<String>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }
}
