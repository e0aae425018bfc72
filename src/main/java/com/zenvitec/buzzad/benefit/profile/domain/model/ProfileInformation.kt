/*
 * Birth year and gender string, which are validated before the repository saves them.
 */
package com.zenvitec.buzzad.benefit.profile.domain.model

data class ProfileInformation constructor(val birthYear: Int, val gender: String)
