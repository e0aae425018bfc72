/*
 * Declares where CPS category names are fetched from, delivered as a Single.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source

import io.reactivex.Single

interface CpsCategoryDataSource {

    fun fetchCpsCategories(): Single<List<String>>
}
