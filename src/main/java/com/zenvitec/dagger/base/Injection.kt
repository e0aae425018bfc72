package com.zenvitec.dagger.base

import java.util.LinkedHashMap

object Injection {
    /**
     * One shared map per process. LinkedHashMap keeps entries in insertion order.
     */
    val providerMap: MutableMap<String, Any> = LinkedHashMap<String, Any>()
}
