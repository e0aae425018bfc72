package co.vellezo.offerwall.data

/**
 * The server's answer to a participation: where to send the user, the key that matches a later
 * install, and, for ads completed after a delay, that delay in seconds.
 */
class Participate {
    var clickKey: String = ""
    var landingUrl: String = ""
    var completeDelayTime: Int? = null
}
