/*
 * Contract for requesting a collection of beacon URLs, signalling completion as a Completable.
 */
package com.zenvitec.buzzvideo.domain

import io.reactivex.Completable

interface RequestEventUrlsUsecase {

    fun requestEventUrls(clickBeacons: Collection<String>): Completable
}
