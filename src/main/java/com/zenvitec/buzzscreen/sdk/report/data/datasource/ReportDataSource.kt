/*
 * Declares one reporting call that takes campaign params and optional extra string pairs and
 * returns a Completable.
 */
package com.zenvitec.buzzscreen.sdk.report.data.datasource

import com.zenvitec.buzzscreen.sdk.report.data.model.ReportCampaignParams
import io.reactivex.Completable

interface ReportDataSource {

    fun reportCampaign(
            reportCampaignParams: ReportCampaignParams,
            extraDatas: Map<String, String>?
    ): Completable
}
