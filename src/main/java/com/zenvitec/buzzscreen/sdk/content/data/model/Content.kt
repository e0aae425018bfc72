/*
 * Holds one content item as Gson reads it from the server's JSON, with each property bound to its
 * snake_case key. ContentMapper turns it into a Campaign but does not read callToAction,
 * failTrackers, revenueType, landingType, category or scoringParams.
 */
package com.zenvitec.buzzscreen.sdk.content.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property except id has a Kotlin default, so building one in code needs only an id. Numbers
 * default to 0 and everything else to null.
 */
data class Content(
    @SerializedName("id")
    val id: Long,

    @SerializedName("creative")
    val rawCreative: Map<String, Any>? = null,

    @SerializedName("call_to_action")
    val callToAction: String? = null,

    @SerializedName("click_trackers")
    val clickTrackers: List<String>? = null,

    @SerializedName("fail_trackers")
    val failTrackers: List<String>? = null,

    @SerializedName("impression_trackers")
    val impressionTrackers: List<String>? = null,

    @SerializedName("revenue_type")
    val revenueType: String? = null,

    @SerializedName("payload")
    val payload: String? = null,

    @SerializedName("extra")
    val extra: Map<String, String>? = null,

    @SerializedName("landing_type")
    val landingType: Int = 0,

    @SerializedName("clean_mode")
    val cleanMode: Int = 0,

    @SerializedName("category")
    val category: ContentCategory? = null,

    @SerializedName("channel")
    val channel: ContentChannelEntity? = null,

    @SerializedName("created_at")
    val createdAt: Long = 0L,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("source_url")
    val sourceUrl: String? = null,

    @SerializedName("scoring_params")
    val scoringParams: List<Double>? = null

)
