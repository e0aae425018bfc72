package com.zenvitec.buzzad.benefit.extauth.domain.model

/**
 * An account provider the user can link; id is the provider's key.
 */
data class ExternalAuthProvider(
    val id: String,
    val name: String,
    val pointName: String,
    val unit: String,
    val loginImageUrl: String,
    val loginedImageUrl: String,
    val loginUrl: String?
)
