/*
 * Hand-built factory that wires the profile feature. Each provide method builds a new object on
 * every call and takes its dependencies from the other provide methods, without caching them. The
 * context goes only to the repository, and the unit id goes only to the event tracker. Validation
 * bounds come from the top-level birth-year values. Both view-closed usecases receive the same
 * RxBus object, so one side's publish reaches the other side's subscribers.
 */
package com.zenvitec.buzzad.benefit.profile.di

import android.content.Context
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker
import com.zenvitec.buzzad.benefit.profile.data.repository.ProfileRepositoryImpl
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import com.zenvitec.buzzad.benefit.profile.domain.service.impl.ProfileValidationServiceImpl
import com.zenvitec.buzzad.benefit.profile.domain.usecase.GetProfileViewClosedObservableUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.zenvitec.lib.rxbus.RxBus

internal class ProfileModule(private val context: Context, private val unitId: String) {
    /**
     * Returns the RxBus object itself rather than a new instance, which is what lets the two
     * view-closed usecases reach each other.
     */
    fun provideRxBus(): RxBus {
        return RxBus
    }

    fun provideMinBirthYear(): Int {
        return minBirthYear
    }

    fun provideMaxBirthYear(): Int {
        return maxBirthYear
    }

    fun provideProfileEventTracker(): ProfileEventTracker {
        return ProfileEventTracker(unitId)
    }

    fun provideProfileValidationService(): ProfileValidationService {
        return ProfileValidationServiceImpl(provideMinBirthYear(), provideMaxBirthYear())
    }

    fun provideProfileRepository(): ProfileRepository {
        return ProfileRepositoryImpl(context)
    }

    fun provideSubmitProfileInformationUsecase(): SubmitProfileInformationUsecase {
        return SubmitProfileInformationUsecase(provideProfileValidationService(), provideProfileRepository())
    }

    fun provideSetProfileViewClosedUsecase(): SetProfileViewClosedUsecase {
        return SetProfileViewClosedUsecase(provideRxBus())
    }

    fun provideGetProfileViewClosedObservableUsecase(): GetProfileViewClosedObservableUsecase {
        return GetProfileViewClosedObservableUsecase(provideRxBus())
    }
}
