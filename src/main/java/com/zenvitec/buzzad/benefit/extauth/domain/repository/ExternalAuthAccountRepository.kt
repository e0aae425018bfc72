/*
 * Declares a source that supplies the external auth account once, as an RxJava Single.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.repository

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthAccount
import io.reactivex.Single

interface ExternalAuthAccountRepository {
    fun getAccount(): Single<ExternalAuthAccount>
}
