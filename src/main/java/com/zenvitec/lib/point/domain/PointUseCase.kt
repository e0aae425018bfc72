/*
 * Passes balance and config requests through to the repository and derives an activation flag from
 * the config.
 */
package com.zenvitec.lib.point.domain

import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.lib.point.domain.repository.PointRepository

import io.reactivex.Single

import javax.inject.Inject

class PointUseCase @Inject constructor(
    private val repository: PointRepository
) {
    fun getBalance(): Single<Int> {
        return repository.getBalance()
    }

    fun getAppConfig(): Single<PointAppConfig> {
        return repository.getAppConfig()
    }

    /**
     * Returns false only when minRedeemAmount is 1 and autoRedeem is true. For example, (1, true)
     * gives false, while (100, true) or (1, false) gives true.
     */
    fun isActivated(): Single<Boolean> {
        return repository.getAppConfig()
            .map { it.minRedeemAmount != 1 || !it.autoRedeem }
    }
}
