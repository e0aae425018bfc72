/*
 * Implements CpsCategoryRepository by forwarding fetchCpsCategories to the injected
 * CpsCategoryDataSource and returning its Single unchanged, so threading and timeout behaviour
 * come from the data source.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.data.source.CpsCategoryDataSource
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.CpsCategoryRepository

import io.reactivex.Single

import javax.inject.Inject

class CpsCategoryRepositoryImpl @Inject constructor(
    private val cpsCategoryDataSource: CpsCategoryDataSource
) : CpsCategoryRepository {

    override fun fetchCpsCategories(): Single<List<String>> {
        return cpsCategoryDataSource.fetchCpsCategories()
    }
}
