/*
 * Domain repository backed by a single PointDataSource. Both calls pass straight through, so
 * threading, mapping and error behaviour all come from the data source.
 */
package com.zenvitec.lib.point.data.repository

import com.zenvitec.lib.point.data.source.PointDataSource
import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.lib.point.domain.repository.PointRepository

import io.reactivex.Single

class PointRepositoryImpl(private val pointDataSource: PointDataSource) : PointRepository {
    override fun getBalance(): Single<Int> {
        return pointDataSource.getBalance()
    }

    override fun getAppConfig(): Single<PointAppConfig> {
        return pointDataSource.getAppConfig()
    }
}
