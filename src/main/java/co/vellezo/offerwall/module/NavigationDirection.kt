/*
 * Maps a raw string onto a navigation direction: fromValue compares each constant's value exactly,
 * so "vertical" in lowercase, or any unmatched string, yields UNKNOWN.
 */
package co.vellezo.offerwall.module

enum class NavigationDirection(val value: String) {
    UNKNOWN("unknown"),
    VERTICAL("VERTICAL"),
    HORIZONTAL("HORIZONTAL");

    companion object {
        fun fromValue(value: String) : NavigationDirection {
            for (direction in values()) {
                if (direction.value == value) {
                    return direction
                }
            }
            return UNKNOWN
        }
    }
}
