/*
 * Wraps the point library's PointUseCase for SDK callers. It converts the library's app config
 * into BuzzAdPointConfig, and it offers the balance either as an Rx Single or through a listener.
 */
package com.zenvitec.buzzad.benefit.core.point

import com.zenvitec.lib.point.domain.PointUseCase
import com.zenvitec.lib.point.domain.model.PointAppConfig
import io.reactivex.Single

class PointManager(
    private val pointUseCase: PointUseCase
) {
    fun getAppConfig(): Single<BuzzAdPointConfig> {
        return pointUseCase.getAppConfig()
            .map { pointAppConfig: PointAppConfig ->
                BuzzAdPointConfig(
                    pointAppConfig.minRedeemAmount,
                    pointAppConfig.autoRedeem,
                    pointAppConfig.pointRate,
                )
            }
    }

    /**
     * Subscribes at once with no scheduler applied here, so the listener runs on whatever thread
     * the use case's Single emits on, and the Disposable is not kept.
     */
    fun getBalance(listener: OnPointLoadedListener) {
        pointUseCase.getBalance()
            .subscribe(
                { point: Int -> listener.onPointLoaded(point) },
                { t: Throwable -> listener.onError(t) }
            )
    }

    fun isActivated(): Single<Boolean> {
        return pointUseCase.isActivated()
    }

    fun getBalance(): Single<Int> {
        return pointUseCase.getBalance()
    }
}
