package com.zenvitec.buzzad.benefit.core.usercontext.di

import android.content.Context
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import javax.inject.Inject

/**
 * One user context (the point info the server or a linked account gave) shared by its use cases.
 */
class UserContextModule @Inject constructor(context: Context) {
    private val preferences =
        context.applicationContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun provideGetPointInfoUsecase() = GetUserContextUsecase(preferences)

    fun provideSetPointInfoUsecase() = SetPointInfoUsecase(preferences)

    fun provideClearUserContextUsecase() = ClearUserContextUsecase(preferences)

    companion object {
        const val PREFERENCE_NAME = "buzzad.benefit.usercontext"
        const val KEY_POINT_INFO = "point_info"
    }
}
