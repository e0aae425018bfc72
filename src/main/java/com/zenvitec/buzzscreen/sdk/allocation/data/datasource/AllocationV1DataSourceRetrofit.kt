package com.zenvitec.buzzscreen.sdk.allocation.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.allocation.data.model.AllocationParamsEntity
import com.zenvitec.buzzscreen.sdk.allocation.network.AllocationV1HttpClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Posts the allocation form and reads the answer's body as JSON; an HTTP error ends as an
 * HttpException.
 */
class AllocationV1DataSourceRetrofit(
    private val allocationV1HttpClient: AllocationV1HttpClient,
    private val paramsBuilder: ParamsBuilder
) : AllocationV1DataSource {
    override fun allocation(params: AllocationParamsEntity): Single<JSONObject> =
        Single.defer { allocationV1HttpClient.allocation(paramsBuilder.build(params)) }
            .subscribeOn(Schedulers.io())
            .map { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    throw HttpException(response)
                }
                JSONObject(body.string())
            }
}
