package co.vellezo.offerwall

/**
 * The offerwall servers the SDK can talk to. The host is a setting (system property
 * "co.vellezo.offerwall.host"); the value given here is its default.
 */
enum class Server(private val host: String) {
    Production("https://api.vellezo.example");

    val apiUrl: String
        get() = System.getProperty("co.vellezo.offerwall.host", host).trimEnd('/') + "/"

    val contactUrl: String
        get() = apiUrl + "contact"
}
