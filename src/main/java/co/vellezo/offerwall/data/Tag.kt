package co.vellezo.offerwall.data

data class Tag(
    var id: Int = 0,
    var slug: String = "",
    var name: String = ""
)
