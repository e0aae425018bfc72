/*
 * Notifies a receiver once the auth session is ready. It calls the receiver directly when the
 * profile already has a session key, and otherwise registers it with LocalBroadcastManager for the
 * session-ready action.
 */
package com.zenvitec.buzzad.benefit.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zenvitec.buzzad.benefit.core.models.UserProfile

class SessionReadyBroadcastManager {

    private fun createSessionReadyFilter(): IntentFilter {
        return IntentFilter("com.zenvitec.buzzad.benefit.core.auth.SESSION_READY_INTENT_FILTER")
    }

    fun registerSessionReadyBroadcastReceiver(context: Context, broadcastReceiver: BroadcastReceiver, userProfile: UserProfile?) {
        // With a session key the session is already ready, so notify at once; otherwise wait for the broadcast.
        userProfile?.sessionKey?.let {
            // The receiver runs synchronously on the caller's thread with an empty Intent that has
            // no action.
            broadcastReceiver.onReceive(context, Intent())
        } ?: run {
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, createSessionReadyFilter())
        }
    }

    /**
     * After the direct-call path the receiver was never registered, and LocalBroadcastManager then
     * does nothing.
     */
    fun unregisterSessionReadyBroadcastReceiver(context: Context, broadcastReceiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }
}
