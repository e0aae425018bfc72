package com.zenvitec.buzzad.benefit.presentation.video.data

import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzvideo.auth.VideoAuthManager

/**
 * [VideoAuthManager] for Benefit SDK.
 * @param authManager instance of [AuthManager] which manages authentication of a user.
 */
internal class BenefitVideoAuthManager(private val authManager: AuthManager) : VideoAuthManager {
    /**
     * Login state is whatever the SDK session says, so the video module sees a user as logged in
     * only while a session exists.
     */
    override fun isLogin(): Boolean {
        return authManager.hasSession()
    }
}
