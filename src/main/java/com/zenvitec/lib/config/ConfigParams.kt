/*
 * Carries the app and server identifiers a remote config client needs. Only appId and
 * serverBaseUrl are required. The nested Builder collects the optional values through chained
 * setters, and build copies them into a new instance. After that, authToken is the only property
 * that can still change.
 */
package com.zenvitec.lib.config

data class ConfigParams(
    val appId: String,
    val unitId: Long? = null,
    val ifa: String? = null,
    val sdkVersion: String? = null,
    val sdkVersionCode: Int = 0,
    val sdkName: String? = null,
    val serverBaseUrl: String,
    var authToken: String? = null
) {

    /**
     * As a data class, its equals and hashCode compare only appId and serverBaseUrl, not the
     * private fields below.
     */
    data class Builder(val appId: String, val serverBaseUrl: String) {
        private var unitId: Long? = null
        private var ifa: String? = null
        private var sdkVersion: String? = null
        private var sdkVersionCode: Int = 0
        private var sdkName: String? = null
        private var authToken: String? = null

        fun unitId(unitId: Long?) = apply { this.unitId = unitId }
        fun ifa(ifa: String?) = apply { this.ifa = ifa }
        fun sdkVersion(sdkVersion: String?) = apply { this.sdkVersion = sdkVersion }
        fun sdkVersionCode(sdkVersionCode: Int) = apply { this.sdkVersionCode = sdkVersionCode }
        fun sdkName(sdkName: String?) = apply { this.sdkName = sdkName }
        fun authToken(authToken: String?) = apply { this.authToken = authToken }

        /**
         * Any field left unset keeps the constructor's default, which is null, or 0 for
         * sdkVersionCode.
         */
        fun build(): ConfigParams {
            return ConfigParams(appId, unitId, ifa, sdkVersion, sdkVersionCode, sdkName, serverBaseUrl, authToken)
        }
    }
}
