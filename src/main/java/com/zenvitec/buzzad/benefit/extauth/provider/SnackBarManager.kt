/*
 * Queues a reward message for a logged-in external-auth user and shows it as a snackbar the next
 * time the observed lifecycle resumes. requestPointHistoryMessage stores a weak reference to the
 * target view and a message chosen by ad type, but only when the current provider matches
 * providerName and an account id exists. onResume then posts messageRunnable one second later,
 * which shows the snackbar and clears the pending state. The snackbar's action opens
 * pointHistoryUrl in another activity if the login check still passes, and setLifecycleObserver
 * must be called for the resume and destroy hooks to run.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.extauth.R
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme
import com.zenvitec.buzzresource.materialStyle
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference

@Suppress("unused", "UNUSED_PARAMETER")
abstract class SnackBarManager(
    private val context: Context,
    private val currentProviderUseCase: LoadExternalAuthCurrentProviderUseCase,
    private val accountIdUseCase: LoadExternalAuthAccountIdUseCase
) : LifecycleObserver {
    /**
     * Held weakly so a queued message does not keep the view alive; if the view is collected, the
     * runnable skips showing.
     */
    private var view: WeakReference<View>? = null
    abstract val providerName: String
    abstract val pointHistoryUrl: String
    private var pointHistoryMessage: String? = null
    /**
     * Bound to the looper of the thread that builds this object; null when that thread has no
     * looper, and then nothing is ever posted.
     */
    private val handler = Looper.myLooper()?.let { Handler(it) }
    private val messageRunnable = createMessageRunnable()

    private fun createMessageRunnable(): Runnable {
        return Runnable {
            val view = view
            val message = pointHistoryMessage
            // Both a live view and a message are required; otherwise the pending state is kept for
            // a later resume.
            if (view?.get() != null && message != null) {
                showSnackbar(view.get(), message)
                clearPendingMessage()
            }
        }
    }

    private fun isProviderMatched(): Boolean {
        val provider: ExternalAuthProvider? = currentProviderUseCase.execute()
        // A null provider gives false here, since providerName is non-null.
        return providerName == provider?.id
    }

    private fun openPointHistoryIfMatched() {
        if (isProviderMatched()) {
            openPointHistory()
        }
    }

    private fun openPointHistory() {
        val uri = Uri.parse(pointHistoryUrl)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // Starting an activity from a context that is not an Activity requires the new-task
            // flag.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = uri
        }
        context.startActivity(intent)
    }

    private fun clearPendingMessage() {
        // Clears the referent but keeps the wrapper, so later runs see a null view until a new
        // request replaces it.
        view?.clear()
        pointHistoryMessage = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        handler?.removeCallbacks(messageRunnable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // Removing before posting keeps at most one pending post, so several resumes within a
        // second restart the delay instead of stacking snackbars.
        if (!pointHistoryMessage.isNullOrEmpty()) {
            handler?.removeCallbacks(messageRunnable)
            handler?.postDelayed(messageRunnable, 1000)
        }
    }

    fun isLoggedIn(): Boolean {
        return isProviderMatched() && !accountIdUseCase.execute().isNullOrEmpty()
    }

    fun requestPointHistoryMessage(view: View, ad: Ad) {
        // Requests made while logged out are dropped and leave any earlier pending message in
        // place.
        if (!isLoggedIn()) return
        this.view = WeakReference(view)
        pointHistoryMessage = getPointRewardMessage(ad)
    }

    fun setLifecycleObserver(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    private fun getPointRewardMessage(ad: Ad): String {
        // Action ads get the CPS text when isCps holds and the CPA text otherwise; all other ads
        // get the CPM text.
        return if (ad.isActionType) {
            if (ad.isCps) {
                context.getString(R.string.bz_extauth_snackbar_point_reward_cps)
            } else {
                context.getString(R.string.bz_extauth_snackbar_point_reward_cpa)
            }
        } else {
            context.getString(R.string.bz_extauth_snackbar_point_reward_cpm)
        }
    }

    private fun showSnackbar(view: View?, message: String) {
        view ?: return

        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        snackbar.materialStyle(context)
        snackbar.setAction(R.string.bz_extauth_snackbar_point_reward_button) {
            // Login is checked again at click time, because the state may have changed since the
            // message was queued.
            if (isLoggedIn()) {
                openPointHistoryIfMatched()
            }
        }
        snackbar.setActionTextColor(ZenvitecTheme().getZenvitecColorPrimary(context))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A high elevation draws the snackbar above views with lower elevation; the property
            // exists only from Lollipop on.
            snackbar.view.elevation = 1000f
        }
        snackbar.show()
    }
}
