/*
 * Collects ad fields through mutable properties and DSL blocks, then build passes them by position
 * to AdEntity. Numeric fields default to 0 and the rest to null, while creatives accumulate across
 * calls.
 */
package com.zenvitec.lib.mock.builder

import com.zenvitec.lib.apiclient.feature.ad.AdEntity

class AdBuilder {
    var id: Int = 0
    /**
     * Set only through creativeNative or creativeVideo, and whichever runs last replaces the
     * earlier map.
     */
    private var rawCreative: Map<String, Any>? = null
    var callToAction: String? = null
    var clickTrackers: List<String>? = null
    var failTrackers: List<String>? = null
    var impressionTrackers: List<String>? = null
    var revenueType: String? = null
    var payload: String? = null
    var extra: Map<String, String>? = null
    var landingType: Int = 0
    var actionReward: Int = 0
    var landingReward: Int = 0
    var meta: Map<String, String>? = null
    var network: String? = null
    var ttl: Int = 0
    var unlockReward: Int = 0
    var adReportData: String? = null
    var rewardStatus: String? = null
    var name: String? = null
    var integrationType: String? = null
    var preferredBrowser: String? = null

    /**
     * Argument order must follow the AdEntity constructor, since values are passed by position.
     */
    fun build(): AdEntity = AdEntity(
        id,
        rawCreative,
        callToAction,
        clickTrackers,
        failTrackers,
        impressionTrackers,
        revenueType,
        payload,
        extra,
        landingType,
        actionReward,
        landingReward,
        meta,
        network,
        ttl,
        unlockReward,
        adReportData,
        rewardStatus,
        name,
        integrationType,
        preferredBrowser,
        creatives
    )

    /**
     * Declared after build, but build only runs after construction, so the list is already
     * initialized.
     */
    private val creatives = arrayListOf<Map<String, Any>>()

    fun creativeNative(block: CreativeNativeBuilder.() -> Unit) {
        this.rawCreative = CreativeNativeBuilder().apply(block).build()
    }
    fun creativeVideo(block: CreativeVideoBuilder.() -> Unit) {
        this.rawCreative = CreativeVideoBuilder().apply(block).build()
    }

    /**
     * Appends rather than replaces, so repeated calls add more entries.
     */
    fun creatives(block: Creatives.() -> Unit) {
        creatives.addAll(Creatives().apply(block))
    }
}
