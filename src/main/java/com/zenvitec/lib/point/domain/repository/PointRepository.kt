/*
 * Domain contract through which the use case reads the point balance and the app config.
 */
package com.zenvitec.lib.point.domain.repository

import com.zenvitec.lib.point.domain.model.PointAppConfig

import io.reactivex.Single

interface PointRepository {
    fun getBalance(): Single<Int>
    fun getAppConfig(): Single<PointAppConfig>
}
