package co.vellezo.offerwall.data

/**
 * An age range, both ends included.
 */
class AgeFilter(var from: Int = 0, var to: Int = 0)
