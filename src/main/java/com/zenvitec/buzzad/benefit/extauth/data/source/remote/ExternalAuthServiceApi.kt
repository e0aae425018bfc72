package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The ext-auth server: its providers, and the account linked in the current session.
 */
interface ExternalAuthServiceApi {
    @GET("v1/extauth/providers")
    fun getAuthProviders(@Query("return_url") returnUrl: String): Single<List<ExternalAuthProvider>>

    @GET("v1/extauth/account")
    fun getAccount(): Single<GetAccountResponse>

    @GET("v1/extauth/providers/{provider}/authorization")
    fun getAccountAuthorizationState(@Path("provider") authProviderKey: String): Single<GetAccountAuthorizationStateResponse>
}
