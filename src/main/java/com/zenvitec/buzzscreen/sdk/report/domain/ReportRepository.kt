/*
 * Domain contract for sending a campaign report plus extra string pairs as one Completable.
 */
package com.zenvitec.buzzscreen.sdk.report.domain

import com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams
import io.reactivex.Completable

interface ReportRepository {
    fun reportCampaign(reportCampaignParams: ReportCampaignParams, extraDatas: Map<String, String>): Completable
}
