package com.zenvitec.buzzscreen.sdk.network;

import okhttp3.ResponseBody;
import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Plain requests to a full URL on the SDK's client (trackers, beacons).
 */
public interface BuzzScreenHttpClient {
    @GET
    Single<Response<ResponseBody>> requestByUrl(@Url String url);
}
