package com.zenvitec.buzzscreen.sdk.network;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * Calls a full URL (a tracker) on the SDK's HTTP client; only success or failure matters.
 */
public class RequestByUrlUseCase {
    private final BuzzScreenHttpClient httpClient;

    @Inject
    public RequestByUrlUseCase(BuzzScreenHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public Completable execute(String url) {
        return httpClient.requestByUrl(url).subscribeOn(Schedulers.io())
                .flatMapCompletable(response -> response.isSuccessful()
                        ? Completable.complete() : Completable.error(new HttpException(response)));
    }
}
