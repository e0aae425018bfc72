/*
 * Repository that forwards ad click count increments and reads straight to the datasource, adding
 * no logic of its own.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAdClickCountDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAdClickCountRepository
import javax.inject.Inject

class ExternalAuthAdClickCountRepositoryImpl @Inject constructor(private val datasource: ExternalAuthAdClickCountDatasource) : ExternalAuthAdClickCountRepository {
    override fun incrementAdClickCount() {
        datasource.incrementAdClickCount()
    }

    /**
     * Returns whatever count the datasource reports, with no caching here.
     */
    override fun loadAdClickCount(): Long {
        return datasource.loadAdClickCount()
    }
}
