/*
 * Posts the consent choice with the current session key and device id through the repository, and
 * signals completion or failure on the Android main thread.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain

import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector
import com.zenvitec.buzzscreen.sdk.params.collector.SessionKeyCollector
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PostPrivacyPolicyParams
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

internal class PostPrivacyPolicyUseCase @Inject constructor(
  private val privacyRepository: PrivacyRepository,
  private val sessionKeyCollector: SessionKeyCollector,
  private val deviceIdCollector: DeviceIdCollector
) {
  fun execute(isConsented: Boolean): Completable {
    // Both values are read when execute is called, not at subscription. A later subscription still
    // posts these same values.
    val sessionKey = sessionKeyCollector.collect()
    val deviceId = deviceIdCollector.collect()

    return privacyRepository.postPrivacyPolicy(PostPrivacyPolicyParams(isConsented, sessionKey, deviceId))
      .observeOn(AndroidSchedulers.mainThread())
  }
}
