package com.zenvitec.dagger.base

import retrofit2.Retrofit
import java.util.LinkedHashMap

object Injection {
    /**
     * One shared map per process. LinkedHashMap keeps entries in insertion order.
     */
    val providerMap: MutableMap<String, Any> = LinkedHashMap<String, Any>()

    /**
     * The Retrofit client that the SDK hands out to its http clients; set by the SDK that builds it.
     */
    lateinit var retrofit: Retrofit
}
