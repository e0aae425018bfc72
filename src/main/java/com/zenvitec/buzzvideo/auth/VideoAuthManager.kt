/*
 * Single check for whether a user is currently logged in.
 */
package com.zenvitec.buzzvideo.auth

interface VideoAuthManager {
    fun isLogin(): Boolean
}
