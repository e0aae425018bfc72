package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

import android.content.SharedPreferences

class ClearUserContextUsecase(private val preferences: SharedPreferences) {
    fun execute() {
        preferences.edit().clear().apply()
    }
}
