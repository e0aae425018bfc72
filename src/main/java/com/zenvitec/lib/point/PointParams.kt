/*
 * Holds the settings the point feature is configured with, which PointModules reads for headers,
 * base URL and auth token. Builder takes appId and serverBaseUrl up front and lets optional values
 * be chained in any order before build().
 */
package com.zenvitec.lib.point

/**
 * authToken is the only var, so it can change after construction while every other field stays
 * fixed.
 */
data class PointParams(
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
     * As a data class, two builders with the same appId and serverBaseUrl compare equal whatever
     * optional values they hold.
     */
    data class Builder(
        val appId: String,
        val serverBaseUrl: String
    ) {
        private var unitId: Long? = null
        private var ifa: String? = null
        private var sdkVersion: String? = null
        private var sdkVersionCode: Int = 0
        private var sdkName: String? = null
        private var authToken: String? = null

        fun unitId(unitId: Long?): Builder {
            return apply { this.unitId = unitId }
        }

        fun ifa(ifa: String?): Builder {
            return apply { this.ifa = ifa }
        }

        fun sdkVersion(sdkVersion: String?): Builder {
            return apply { this.sdkVersion = sdkVersion }
        }

        fun sdkVersionCode(sdkVersionCode: Int): Builder {
            return apply { this.sdkVersionCode = sdkVersionCode }
        }

        fun sdkName(sdkName: String?): Builder {
            return apply { this.sdkName = sdkName }
        }

        fun authToken(authToken: String?): Builder {
            return apply { this.authToken = authToken }
        }

        /**
         * Unset optional values keep their defaults: null, or 0 for sdkVersionCode.
         */
        fun build(): PointParams {
            return PointParams(
                appId,
                unitId,
                ifa,
                sdkVersion,
                sdkVersionCode,
                sdkName,
                serverBaseUrl,
                authToken
            )
        }
    }
}
