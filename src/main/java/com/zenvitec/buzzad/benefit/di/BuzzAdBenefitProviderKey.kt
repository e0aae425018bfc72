/*
 * Holds two constant provider key strings: a base key and a pop variant of it.
 */
package com.zenvitec.buzzad.benefit.di

class BuzzAdBenefitProviderKey {
    companion object {
        const val providerKey = "BuzzAdBenefit"
        const val providerPopKey = "BuzzAdBenefit-pop"
    }
}
