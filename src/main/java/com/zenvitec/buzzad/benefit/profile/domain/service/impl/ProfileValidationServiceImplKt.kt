/*
 * Finds an enum constant by exact, case-sensitive name, or returns null when no constant matches.
 */
@file:JvmName("ProfileValidationServiceImplKt")

package com.zenvitec.buzzad.benefit.profile.domain.service.impl

inline fun <reified T : Enum<*>> enumValueOrNull(name: String): T? {
    return T::class.java.enumConstants?.find { it.name == name }
}
