package com.zenvitec.buzzad.benefit.core.auth

import com.zenvitec.buzzad.benefit.core.models.UserProfile

/**
 * The user's profile and the session the server gave for it.
 */
interface BuzzAdSessionRepository {
    var userProfile: UserProfile
    val authToken: String?
    fun hasSession(): Boolean
}
