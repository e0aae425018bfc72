package com.zenvitec.buzzscreen.sdk.allocation.data.datasource

import com.zenvitec.buzzscreen.sdk.allocation.data.model.AllocationParamsEntity
import io.reactivex.Single
import org.json.JSONObject

interface AllocationV1DataSource {
    /** The allocation answer (settings and campaigns) as JSON. */
    fun allocation(params: AllocationParamsEntity): Single<JSONObject>
}
