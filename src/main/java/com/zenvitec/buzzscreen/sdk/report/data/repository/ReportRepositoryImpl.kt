/*
 * Adapts a domain report request for the data layer: reportCampaign runs the domain params through
 * the mapper. It then passes the result and the unchanged extra map to the data source and returns
 * that Completable as is.
 */
package com.zenvitec.buzzscreen.sdk.report.data.repository

import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSource
import com.zenvitec.buzzscreen.sdk.report.data.mapper.ReportCampaignParamsMapper
import com.zenvitec.buzzscreen.sdk.report.domain.ReportRepository
import com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams
import io.reactivex.Completable
import javax.inject.Inject

class ReportRepositoryImpl @Inject constructor(
        private val reportDataSource: ReportDataSource,
        private val reportCampaignParamsMapper: ReportCampaignParamsMapper
) : ReportRepository {

    override fun reportCampaign(reportCampaignParams: ReportCampaignParams, extraDatas: Map<String, String>): Completable {
        // The mapping runs when reportCampaign is called, before anyone subscribes.
        val transformedReportCampaignParams = reportCampaignParamsMapper.transform(reportCampaignParams)
        return reportDataSource.reportCampaign(transformedReportCampaignParams, extraDatas)
    }
}
