package co.vellezo.offerwall.data

data class Tab(
    var id: Int = 0,
    var slug: String = "",
    var name: String = "",
    var selected: Boolean = false,
    var tagList: List<Tag> = emptyList()
)
