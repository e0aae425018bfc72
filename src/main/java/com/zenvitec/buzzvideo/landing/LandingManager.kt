/*
 * Opens VideoLandingActivity after storing its LandingData in Injections under an integer key, and
 * passes that key to the activity as an Intent extra.
 */
package com.zenvitec.buzzvideo.landing

import android.content.Context
import android.content.Intent
import com.zenvitec.buzzvideo.di.Injections

object LandingManager {
  const val EXTRA_LANDING_KEY = "EXTRA_LANDING_KEY"

  fun startLandingActivity(context: Context, landingKey: Int, landingData: LandingData) {
    // Registration comes first so the data exists before the activity is launched.
    Injections.registerLandingData(landingKey, landingData)

    val intent = Intent(context, VideoLandingActivity::class.java)
    intent.putExtra(EXTRA_LANDING_KEY, landingKey)
    context.startActivity(intent)
  }
}
