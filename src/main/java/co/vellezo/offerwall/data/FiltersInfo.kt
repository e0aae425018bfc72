package co.vellezo.offerwall.data

/**
 * Who an ad is for. targetPackages is an expression over installed packages, such as
 * "{com.example.app} == 0".
 */
class FiltersInfo {
    var detargetGenders: List<String>? = null
    var targetAges: Array<AgeFilter>? = null
    var targetMinOsVer: String? = null
    var targetPackages: String? = null
}
