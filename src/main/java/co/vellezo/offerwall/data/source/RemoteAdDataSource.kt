/*
 * Remote ad source that can also report whether its data has expired.
 */
package co.vellezo.offerwall.data.source

interface RemoteAdDataSource : AdDataSource {

    fun isExpired(): Boolean
}
