package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

import android.content.SharedPreferences
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule

/**
 * The stored point info, null when none was set.
 */
class GetUserContextUsecase(private val preferences: SharedPreferences) {
    fun execute(): String? = preferences.getString(UserContextModule.KEY_POINT_INFO, null)
}
