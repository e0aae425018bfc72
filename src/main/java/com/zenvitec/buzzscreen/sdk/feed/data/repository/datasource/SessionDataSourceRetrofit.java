/*
 * Fetches a session key from the device API, and on success writes it into the shared SessionCache
 * before reporting it. Only getSessionKey is implemented. The other two methods fail at once, so
 * elapsed time and key storage must come from a cache-backed source. Response handling mirrors the
 * config data source: a 2xx with a usable key succeeds, an error body is parsed for an "error"
 * message, and everything else is an EmptyResponseException.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import android.text.TextUtils;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;
import com.zenvitec.buzzscreen.sdk.feed.data.model.SessionParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.SessionResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.SessionResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;
import com.zenvitec.lib.BuzzLog;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionDataSourceRetrofit implements SessionDataSource {
    private final DeviceV3HttpClient deviceV3HttpClient;
    private final ParamsBuilder paramsBuilder;
    private final SessionCache sessionCache;

    @Inject
    public SessionDataSourceRetrofit(DeviceV3HttpClient deviceV3HttpClient,
                                     ParamsBuilder paramsBuilder, SessionCache sessionCache) {
        this.deviceV3HttpClient = deviceV3HttpClient;
        this.paramsBuilder = paramsBuilder;
        this.sessionCache = sessionCache;
    }

    @Override
    public void getLastRequestTimeElapsedInSec(RequestCallback<Integer> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void getSessionKey(final RequestCallback<String> callback) {
        SessionParams sessionParams = new SessionParams();
        Map<String, String> params;
        // ParamsBuilder.build can throw IllegalStateException. That is reported as an
        // EmptyResponseException, and no request is sent.
        try {
            params = paramsBuilder.build(sessionParams);
        } catch(IllegalStateException e) {
            callback.onFailure(new EmptyResponseException());
            return;
        }

        deviceV3HttpClient.requestSession(params)
                .enqueue(new Callback<SessionResponseRaw>() {
                    @Override
                    public void onResponse(Call<SessionResponseRaw> call,
                                           Response<SessionResponseRaw> response) {
                        // A 2xx status alone is not enough; the body and its result must be
                        // non-null and carry a non-empty key, otherwise the else branch reports an
                        // EmptyResponseException.
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            SessionResponse content = response.body().getResult();
                            if (content != null && !TextUtils.isEmpty(content.getSessionKey())) {
                                // The cache is written before the callback fires, so code reacting
                                // to success already sees the new key in SessionCache.
                                sessionCache.putSessionKey(content.getSessionKey());
                                callback.onSuccess(content.getSessionKey());
                            } else {
                                Throwable exception = new EmptyResponseException();
                                callback.onFailure(exception);
                                BuzzLog.e("SessionDataSourceRetrofit", exception);
                            }
                        } else if (response != null && response.errorBody() != null) {
                            // Expects an error body such as {"error":"expired"}. A non-JSON body
                            // or a missing "error" key is wrapped as the failure cause instead.
                            try {
                                JSONObject errorJson = new JSONObject(response.errorBody().string());
                                Throwable exception = new Throwable(errorJson.getString("error"));
                                callback.onFailure(exception);
                                BuzzLog.e("SessionDataSourceRetrofit", exception);
                            } catch(IOException | JSONException e) {
                                Throwable exception = new Throwable(e);
                                callback.onFailure(exception);
                                BuzzLog.e("SessionDataSourceRetrofit", exception);
                            }
                        } else {
                            Throwable exception = new EmptyResponseException();
                            callback.onFailure(exception);
                            BuzzLog.e("SessionDataSourceRetrofit", exception);
                        }
                    }

                    @Override
                    public void onFailure(Call<SessionResponseRaw> call, Throwable e) {
                        callback.onFailure(e);
                    }
                });
    }

    @Override
    public void putSessionKey(String sessionKey, RequestCallback callback) {
        callback.onFailure(new UnsupportedOperationException());
    }
}
