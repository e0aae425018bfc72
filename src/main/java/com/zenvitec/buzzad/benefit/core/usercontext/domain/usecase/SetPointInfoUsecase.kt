package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

import android.content.SharedPreferences
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule

class SetPointInfoUsecase(private val preferences: SharedPreferences) {
    fun execute(pointInfo: String?) {
        preferences.edit().putString(UserContextModule.KEY_POINT_INFO, pointInfo).apply()
    }
}
