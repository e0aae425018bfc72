/*
 * Implements the allocation repository by converting the domain parameters with the injected
 * mapper and handing the result to the data source, whose Single is returned unchanged.
 */
package com.zenvitec.buzzscreen.sdk.allocation.data.repository

import com.zenvitec.buzzscreen.sdk.allocation.data.datasource.AllocationV1DataSource
import com.zenvitec.buzzscreen.sdk.allocation.data.mapper.AllocationParamsMapper
import com.zenvitec.buzzscreen.sdk.allocation.domain.AllocationV1Repository
import com.zenvitec.buzzscreen.sdk.allocation.domain.model.AllocationParams
import io.reactivex.Single
import org.json.JSONObject
import javax.inject.Inject

class AllocationV1RepositoryImpl @Inject constructor(private val allocationV1DataSource: AllocationV1DataSource, private val allocationParamsMapper: AllocationParamsMapper) : AllocationV1Repository {

    /**
     * The mapper runs as soon as this method is called, before anyone subscribes, so an exception
     * it throws is raised here rather than delivered as a Single error.
     */
    override fun allocation(allocationParams: AllocationParams): Single<JSONObject> =
            allocationV1DataSource.allocation(allocationParamsMapper.transform(allocationParams))
}
