/*
 * Shows the profile form for one unit and can report when it closes. If the given context is an
 * AppCompatActivity, the form fragment is shown straight on top of it. Otherwise a host activity
 * is started, and that activity shows the same fragment. A caller that passes a listener gets a
 * Single that starts watching the profile-view-closed use case only once it is subscribed, and
 * succeeds with true on the first close event. closeSubscription keeps that inner subscription so
 * it can be disposed after the first event.
 */
package com.zenvitec.buzzad.benefit.profile.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.profile.di.ProfileModule
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormDummyActivity
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormFragment
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class ProfileFormViewManager(
        private val context: Context,
        private val unitId: String
) {
    private var closeSubscription: Disposable? = null

    /**
     * Built once per manager from the same context and unit id, so every close observation uses
     * the same use case instance.
     */
    private val profileViewClosedUsecase =
            ProfileModule(context, unitId).provideGetProfileViewClosedObservableUsecase()

    private fun observeProfileViewClosed(): Single<Boolean> {
        // Single.create is lazy, so nothing is watched until the caller subscribes, and each new
        // subscription overwrites closeSubscription. An error from the use case is only logged,
        // and the Single then never emits.
        return Single.create<Boolean> { emitter ->
            closeSubscription = profileViewClosedUsecase()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                BuzzLog.d(TAG, "ProfileView is detected closed")

                                emitter.onSuccess(true)
                                // The emitter has already succeeded, so disposing here stops
                                // further close events from reaching it.
                                closeSubscription?.dispose()
                            },
                            { BuzzLog.e(TAG, it) }
                    )
        }
    }

    fun launchProfileForm() {
        launchProfileForm(null)
    }

    private fun launchProfileFormActivity(context: Context, unitId: String) {
        Intent(context, ProfileFormDummyActivity::class.java).apply {
            putExtra(ProfileFormDummyActivity.KEY_UNIT_ID, unitId)
            // Android needs NEW_TASK to start an activity from a context that is not an activity,
            // such as the application context, since there is no task to launch into.
            if (context !is Activity) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(this)
        }
    }

    /**
     * The close Single is handed over only after the form has been launched. Passing null skips
     * close observation entirely.
     */
    fun launchProfileForm(closeListener: ((Single<Boolean>) -> Unit)?) {
        if (context.isAppCompatActivity()) {
            openProfileForm(context, unitId)
        } else {
            launchProfileFormActivity(context, unitId)
        }

        closeListener?.invoke(observeProfileViewClosed())
    }

    private fun Context.isAppCompatActivity(): Boolean {
        return this is AppCompatActivity
    }

    companion object {
        const val TAG = "ProfileFormViewManager"

        /**
         * Needs supportFragmentManager, so it does nothing for any context that is not an
         * AppCompatActivity. The host activity relies on this by calling it with itself.
         */
        fun openProfileForm(context: Context, unitId: String) {
            if (context is AppCompatActivity) {
                ProfileFormFragment().apply {
                    setUnitId(unitId)
                }.show(context.supportFragmentManager, "external_auth_fragment")
            }
        }
    }
}
