/*
 * Wraps the repository call so that allocation results and errors reach subscribers on the Android
 * main thread.
 */
package com.zenvitec.buzzscreen.sdk.allocation.domain

import com.zenvitec.buzzscreen.sdk.allocation.domain.model.AllocationParams
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import javax.inject.Inject

class AllocationUseCase @Inject constructor(private val allocationV1Repository: AllocationV1Repository) {

    /**
     * observeOn only moves downstream emissions; where the request itself runs is decided by the
     * repository's Single.
     */
    fun execute(allocationParams: AllocationParams): Single<JSONObject> =
            allocationV1Repository.allocation(allocationParams)
                    .observeOn(AndroidSchedulers.mainThread())
}
