/*
 * Auth manager that reports the user as logged in unconditionally.
 */
package com.zenvitec.buzzvideo.auth

internal class DefaultVideoAuthManager : VideoAuthManager {
  override fun isLogin(): Boolean = true
}
