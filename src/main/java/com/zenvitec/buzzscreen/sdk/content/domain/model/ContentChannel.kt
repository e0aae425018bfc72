/*
 * Immutable value holding a content channel's id, name, category and icon URL.
 */
package com.zenvitec.buzzscreen.sdk.content.domain.model

data class ContentChannel(
    val id: String,

    val name: String,

    val category: String,

    val iconUrl: String
)
