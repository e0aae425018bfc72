/*
 * Fetches channels through the V1 HTTP client on the io scheduler and unwraps the Retrofit
 * Response. Callers therefore get only the parsed body or an error.
 */
package com.zenvitec.buzzscreen.sdk.content.data.source

import com.zenvitec.buzzscreen.sdk.content.ContentV1HttpClient
import com.zenvitec.buzzscreen.sdk.content.data.model.ContentChannelsResponse
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.Response

class ContentV1DataSourceRetrofit @Inject constructor(private val contentV1HttpClient: ContentV1HttpClient) : ContentV1DataSource {
    override fun fetchChannels(ids: String): Single<ContentChannelsResponse> {
        return contentV1HttpClient.fetchChannels(ids)
            .subscribeOn(Schedulers.io())
            .flatMap(ResponseBodyExtractor)
    }

    private object ResponseBodyExtractor : Function<Response<ContentChannelsResponse>, Single<ContentChannelsResponse>> {
        override fun apply(responseRaw: Response<ContentChannelsResponse>): Single<ContentChannelsResponse> {
            val response: ContentChannelsResponse? = responseRaw.body()

            // A non-2xx status and a null body both fail. The exception thrown here is turned by
            // flatMap into an error signal that carries the HTTP status message.
            return if (responseRaw.isSuccessful && response != null) {
                Single.just(response)
            } else {
                throw Exception(responseRaw.message())
            }
        }
    }
}
