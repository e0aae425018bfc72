/*
 * Domain contract for allocation requests: takes AllocationParams and yields one JSONObject or an
 * error.
 */
package com.zenvitec.buzzscreen.sdk.allocation.domain

import com.zenvitec.buzzscreen.sdk.allocation.domain.model.AllocationParams
import io.reactivex.Single
import org.json.JSONObject

interface AllocationV1Repository {
    fun allocation(allocationParams: AllocationParams): Single<JSONObject>
}
