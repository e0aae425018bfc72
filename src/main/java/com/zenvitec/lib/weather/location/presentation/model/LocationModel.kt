/*
 * Equality and hashing use code only, so two models with the same code match even when their name,
 * region or isSelected differ.
 */
package com.zenvitec.lib.weather.location.presentation.model

data class LocationModel constructor(
    val code: String,
    val name: String,
    val region: String = "",
    var isSelected: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        return if (other is LocationModel) {
            this.code == other.code
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }
}
