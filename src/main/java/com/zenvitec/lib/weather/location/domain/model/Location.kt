/*
 * Domain location with a name and a code. As a data class, equal fields mean equal instances.
 */
package com.zenvitec.lib.weather.location.domain.model

data class Location(
    val name: String,
    val code: String
)
