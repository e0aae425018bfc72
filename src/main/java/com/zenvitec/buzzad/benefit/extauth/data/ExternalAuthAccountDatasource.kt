/*
 * Declares the source that fetches the external auth account response as a single-value Rx stream.
 */
package com.zenvitec.buzzad.benefit.extauth.data

import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse
import io.reactivex.Single

interface ExternalAuthAccountDatasource {
    fun getAccount(): Single<GetAccountResponse>
}
