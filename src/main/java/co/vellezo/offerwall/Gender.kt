package co.vellezo.offerwall

/**
 * The value is what the server lists in an ad's detarget_genders filter.
 */
enum class Gender(val value: String) {
    UNKNOWN("U"),
    MALE("M"),
    FEMALE("F")
}
