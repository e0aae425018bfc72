/*
 * Sends a campaign report by building request params from the data model with ParamsBuilder,
 * merging in any extra entries, and calling the HTTP client on the IO scheduler. A response that
 * is not successful becomes an error.
 */
package com.zenvitec.buzzscreen.sdk.report.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.report.data.model.ReportCampaignParams
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ReportDataSourceRetrofit @Inject constructor(
    private val reportHttpClient: ReportHttpClient,
    private val paramsBuilder: ParamsBuilder
    ) : ReportDataSource {

    override fun reportCampaign(
        reportCampaignParams: ReportCampaignParams,
        extraDatas: Map<String, String>?
    ): Completable {
        val requestParams = paramsBuilder.build(reportCampaignParams)

        // A null map skips the merge, so only the built params are sent.
        extraDatas?.let {
            requestParams.putAll(it)
        }

        return reportHttpClient.reportCampaign(requestParams)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { responseRaw ->
                    if (!responseRaw.isSuccessful) {
                        throw Exception(responseRaw.message())
                    }

                    Completable.complete()
                }
    }
}
