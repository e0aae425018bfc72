/*
 * Reports phone call state to one listener as either idle or calling. start stores the listener
 * and registers a PhoneStateListener with TelephonyManager. If registration throws a
 * RuntimeException, start instead posts a runnable that reads the call state every 500 ms. stop
 * unregisters, drops all pending handler work and clears the listener, so later dispatches reach
 * nobody.
 */
package com.zenvitec.buzzvideo.util

import android.content.Context
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import javax.inject.Inject

class CallingStateChecker @Inject constructor(context: Context) {
    private val appContext: Context = context.applicationContext
    /**
     * Handler() binds to the looper of the thread that constructs this object, so that thread
     * needs a Looper, and polling runs there.
     */
    private val handler: Handler = Handler()
    private var callingListener: OnCallingStateChangedListener? = null
    // Polls the call state when registering the phone state listener fails
    private val pollRunnable: Runnable = object : Runnable {
        override fun run() {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            dispatchCallState(telephonyManager.callState)
            // Reposting itself keeps the 500 ms poll loop going until stop removes it from the
            // handler.
            handler.postDelayed(this, 500)
        }
    }
    private val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            dispatchCallState(state)
            super.onCallStateChanged(state, incomingNumber)
        }
    }

    interface OnCallingStateChangedListener {
        fun onStateIdle()
        fun onStateCalling()
    }

    private fun startListening(context: Context, flag: Int) {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(
            phoneStateListener,
            flag
        )
    }

    fun start(listener: OnCallingStateChangedListener) {
        callingListener = listener

        try {
            startListening(appContext, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (e: RuntimeException) {
            handler.post(pollRunnable)
        }
    }

    fun stop() {
        try {
            startListening(appContext, PhoneStateListener.LISTEN_NONE)
            // The poll loop is cleared in both branches, so polling stops even when unregistering
            // throws.
            handler.removeCallbacksAndMessages(null)
        } catch (e: java.lang.RuntimeException) {
            handler.removeCallbacksAndMessages(null)
        }
        callingListener = null
    }

    private fun dispatchCallState(stateCode: Int) {
        when (stateCode) {
            TelephonyManager.CALL_STATE_IDLE -> callingListener?.onStateIdle()
            // Ringing and off-hook both count as calling, and any other state code is ignored.
            TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> callingListener?.onStateCalling()
        }
    }

    companion object
}
