package com.zenvitec.buzzscreen.sdk.lockscreen.network;

import okhttp3.ResponseBody;
import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Calls a tracker (impression or click URL) given in full by the campaign.
 */
public interface TrackingHttpClient {
    @GET
    Single<Response<ResponseBody>> requestByUrl(@Url String url);
}
