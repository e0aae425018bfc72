/*
 * Hosts the profile form when the manager was started from a context that is not an activity. It
 * reads the unit id from its intent and shows the form fragment over itself. The fragment finishes
 * this activity when it is dismissed, so the host does not outlive the form.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager
import com.zenvitec.lib.BuzzLog

internal class ProfileFormDummyActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        BuzzLog.d(TAG, "onCreate")

        super.onCreate(savedInstanceState)

        setContentView(R.layout.bz_profile_form_dummy_activity)

        openProfileForm()
    }

    override fun onDestroy() {
        super.onDestroy()
        BuzzLog.d(TAG, "onDestroy")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, openProfileForm would keep reading the unit id from the first intent
        // instead of the new one.
        setIntent(intent)
        openProfileForm()
    }

    /**
     * If the unit id extra is missing, nothing is shown.
     */
    fun openProfileForm() {
        intent.getStringExtra(KEY_UNIT_ID)
            ?.let { unitId ->
                ProfileFormViewManager.openProfileForm(this, unitId)
            }
    }

    companion object {
        const val TAG = "ProfileFormDummyActivity"

        const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormDummyActivity.KEY_UNIT_ID"
    }
}
