/*
 * Exposes the SDK version as a fixed string constant.
 */
package com.zenvitec.buzzvideo

internal object VersionProvider {
  val sdkVersion: String
    get() = "1.23.0"
}
