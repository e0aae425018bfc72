/*
 * Declares domain-side access to CPS categories as a Single of strings.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import io.reactivex.Single

interface CpsCategoryRepository {

    fun fetchCpsCategories(): Single<List<String>>
}
