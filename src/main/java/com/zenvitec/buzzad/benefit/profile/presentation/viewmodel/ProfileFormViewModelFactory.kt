/*
 * Builds ProfileFormViewModel instances for ViewModelProvider, taking every constructor argument
 * from one ProfileModule that each factory creates from the application context and unit ID.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.profile.di.ProfileModule

class ProfileFormViewModelFactory(
    context: Context,
    unitId: String,
): ViewModelProvider.Factory {
    /**
     * Using the application context keeps the module from holding on to an Activity.
     */
    private val profileModule = ProfileModule(context.applicationContext, unitId)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ProfileFormViewModel::class.java)) {
            return ProfileFormViewModel(
                profileModule.provideSubmitProfileInformationUsecase(),
                profileModule.provideSetProfileViewClosedUsecase(),
                profileModule.provideMinBirthYear(),
                profileModule.provideMaxBirthYear(),
                profileModule.provideProfileEventTracker(),
            ) as T
        } else {
            // Any class other than ProfileFormViewModel or one of its supertypes is rejected.
            throw IllegalArgumentException("unknown model class $modelClass")
        }
    }
}
