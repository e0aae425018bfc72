/*
 * Produces an SdkRenderer asynchronously as a single-value RxJava Single.
 */
package com.zenvitec.adnadloader

import io.reactivex.Single

interface SdkAdLoader {
    fun createRenderer(): Single<SdkRenderer>
}
