/*
 * Converts the data-layer authorization state reply into the domain AccountAuthorizationState,
 * field for field, with no checks or defaults added.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model.mapper

import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import com.zenvitec.buzzad.benefit.extauth.domain.model.AccountAuthorizationState

class GetAccountAuthorizationStateResponseDataMapper {
    /**
     * Passes success and message through unchanged, in that order, so a null message stays null in
     * the domain model.
     */
    fun transform(accountAuthorizationStateResponse: GetAccountAuthorizationStateResponse): AccountAuthorizationState {
        return AccountAuthorizationState(
                accountAuthorizationStateResponse.success,
                accountAuthorizationStateResponse.message
        )
    }
}
