/*
 * Lists the supported external auth providers, each mapped to its provider name string.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

enum class BuzzAdBenefitExternalAuthProvider(val providerName: String) {
    NAVERPAY("naverpay"),
}
