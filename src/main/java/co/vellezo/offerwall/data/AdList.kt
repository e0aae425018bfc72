package co.vellezo.offerwall.data

/**
 * The server's ad list: the ads and the tabs (each with its tags) they are shown under.
 */
class AdList {
    var ads: List<Ad> = emptyList()
    var tabs: List<Tab> = emptyList()
}
