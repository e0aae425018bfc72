/*
 * Entry point for reporting a campaign, delegating to the repository.
 */
package com.zenvitec.buzzscreen.sdk.report.domain

import com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ReportCampaignUseCase @Inject constructor(
        private val reportRepository: ReportRepository
) {

    /**
     * observeOn moves only the completion or error signal to the io scheduler, not where the
     * repository's work is subscribed.
     */
    fun execute(reportCampaignParams: ReportCampaignParams, extraDatas: Map<String, String>): Completable {
        return reportRepository.reportCampaign(reportCampaignParams, extraDatas)
                .observeOn(Schedulers.io())
    }

}
