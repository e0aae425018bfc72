package co.vellezo.offerwall.data

/**
 * The error body the server sends with a 4xx answer, or an error the SDK makes itself.
 */
class VellezoError(var code: Int = 0, var message: String = "")
