package com.zenvitec.buzzvideo.auth

/**
 * Answers whether a user session exists.
 */
internal interface VideoAuthManager {
    fun isLogin(): Boolean
}
