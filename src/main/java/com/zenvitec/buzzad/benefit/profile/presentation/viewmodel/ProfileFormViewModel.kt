/*
 * Backs a profile form that collects a birth year and a gender, validates them, submits them
 * through a use case and tells the view when to close. The view writes birthYear and gender
 * directly, then calls submit. Validation sets two LiveData error flags, and the close LiveData
 * turns true after a skip or after a submission that completes or fails. init resets all three
 * flags and is meant to run when the form is shown. Each public action is reported to the event
 * tracker before any other work.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventAttributesKey
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventAttributesReasonValue
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventName
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventType
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.zenvitec.lib.BuzzLog

import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProfileFormViewModel constructor(
    private val submitProfileInformationUsecase: SubmitProfileInformationUsecase,
    private val setProfileViewClosedUsecase: SetProfileViewClosedUsecase,
    minBirthYear: Int,
    maxBirthYear: Int,
    private val eventTracker: ProfileEventTracker,
): ViewModel() {
    enum class Gender {
        MALE,
        FEMALE,
    }

    /**
     * Shared error callback for the dismiss call; failures there are only logged and never shown
     * to the user.
     */
    private class ErrorLogger private constructor(): Consumer<Throwable> {
        companion object {
            val instance = ErrorLogger()
        }

        override fun accept(t: Throwable) {
            BuzzLog.e("ProfileFormViewModel", t)
        }
    }

    /**
     * Completion callback for the dismiss call, since a successful close needs no follow-up.
     */
    private object NoOpAction: Action {
        override fun run() {
            // No-op
        }
    }

    /**
     * Raw selected year as text; it counts as valid only when it parses as an Int, so null or
     * "abc" fails.
     */
    var birthYear: String? = null
    var gender: Gender? = null

    // Years from minBirthYear + 1 up to maxBirthYear
    val birthYears: List<String> = IntArray(maxBirthYear - minBirthYear) { minBirthYear + it + 1 }.map { it.toString() }

    private val _isBirthYearInvalid = MutableLiveData(false)
    val isBirthYearInvalid: LiveData<Boolean> = _isBirthYearInvalid

    private val _isGenderInvalid = MutableLiveData(false)
    val isGenderInvalid: LiveData<Boolean> = _isGenderInvalid

    private val _closeEvent = MutableLiveData(false)
    val close: LiveData<Boolean> = _closeEvent

    private fun showBirthYearInvalid() {
        eventTracker.trackEvent(
            EventType.PROFILE,
            EventName.SUBMIT_FAILED,
            mapOf(EventAttributesKey.REASON.toString() to EventAttributesReasonValue.BIRTH_YEAR.toString()),
        )

        _isBirthYearInvalid.value = true
    }

    private fun clearBirthYearInvalid() { _isBirthYearInvalid.value = false }

    private fun showGenderInvalid() {
        eventTracker.trackEvent(
            EventType.PROFILE,
            EventName.SUBMIT_FAILED,
            mapOf(EventAttributesKey.REASON.toString() to EventAttributesReasonValue.GENDER.toString()),
        )

        _isGenderInvalid.value = true
    }

    private fun clearGenderInvalid() { _isGenderInvalid.value = false }

    private fun validateBirthYear(): Boolean {
        val isValid = birthYear?.toIntOrNull() != null

        if (isValid) {
            clearBirthYearInvalid()
        } else {
            showBirthYearInvalid()
        }

        return isValid
    }

    private fun validateGender(): Boolean {
        val isValid = gender != null

        if (isValid) {
            clearGenderInvalid()
        } else {
            showGenderInvalid()
        }

        return isValid
    }

    /**
     * Both validators run before their results are combined, so with both fields missing both
     * flags are set and two SUBMIT_FAILED events are tracked; writing && directly would skip the
     * gender check.
     */
    private fun validateForm(): Boolean {
        val isBirthYearValid = validateBirthYear()
        val isGenderValid = validateGender()

        return isBirthYearValid && isGenderValid
    }

    private fun onSubmitError(t: Throwable) {
        eventTracker.trackEvent(
            EventType.PROFILE,
            EventName.SUBMIT_FAILED,
            mapOf(EventAttributesKey.REASON.toString() to EventAttributesReasonValue.UNKNOWN.toString()),
        )
        BuzzLog.e("ProfileFormViewModel", t)
        // A failed request still closes the form instead of letting the user retry.
        _closeEvent.value = true
    }

    private fun onSubmitSuccess() {
        eventTracker.trackEvent(
            EventType.PROFILE,
            EventName.SUBMIT_SUCCESS,
        )

        _isBirthYearInvalid.value = false
        _isGenderInvalid.value = false
        _closeEvent.value = true
    }

    /**
     * Resets all flags so a reused instance does not show stale errors or close at once.
     */
    fun init() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.SHOW)
        _isBirthYearInvalid.value = false
        _isGenderInvalid.value = false
        _closeEvent.value = false
    }

    fun onDismiss() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.CLOSE)
        // The closed state is recorded on the io scheduler, and errors from it only reach the log.
        setProfileViewClosedUsecase.invoke()
            .subscribeOn(Schedulers.io())
            .subscribe(NoOpAction, ErrorLogger.instance)
    }

    fun skip() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.SKIP)
        _closeEvent.value = true
    }

    fun submit() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.TRY_SUBMIT)

        // A null result means validation failed and the flags are already set, so nothing is sent.
        buildProfileInformation()?.let { profile ->
            submitProfileInformationUsecase.execute(profile).subscribe(
                object : MaybeObserver<SubmitProfileInformationUsecase.Error> {
                    override fun onSubscribe(d: Disposable) {}
                    // Completing without a value is the accepted case.
                    override fun onComplete() { onSubmitSuccess() }
                    override fun onError(error: Throwable) { onSubmitError(error) }
                    // A value here is a rejection reason: an invalid gender or birth year raises
                    // that field's flag and tracks SUBMIT_FAILED, while any other Error is ignored
                    // and the form stays open.
                    override fun onSuccess(error: SubmitProfileInformationUsecase.Error) {
                        when (error) {
                            is SubmitProfileInformationUsecase.Error.InvalidGender -> {
                                showGenderInvalid()
                            }
                            is SubmitProfileInformationUsecase.Error.InvalidBirthYear -> {
                                showBirthYearInvalid()
                            }
                            else -> {}
                        }
                    }
                }
            )
        }
    }

    private fun buildProfileInformation(): ProfileInformation? {
        return if (validateForm()) {
            // validateForm has just confirmed that birthYear parses and gender is set, so the !!
            // cannot throw here; gender is sent as the enum name, for example "FEMALE".
            ProfileInformation(
                birthYear = birthYear!!.toInt(),
                gender = gender!!.toString(),
            )
        } else {
            null
        }
    }
}
