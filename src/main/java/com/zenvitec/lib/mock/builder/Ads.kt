/*
 * Each ad block builds one AdEntity and appends it in call order.
 */
package com.zenvitec.lib.mock.builder

import com.zenvitec.lib.apiclient.feature.ad.AdEntity

class Ads: ArrayList<AdEntity>() {

    fun ad(block: AdBuilder.() -> Unit) {
        val adBuilder = AdBuilder()
        adBuilder.block()
        add(adBuilder.build())
    }
}
