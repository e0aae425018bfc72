/*
 * Forwards a device id and video autoplay value to DeviceV3Repository. Completion or error reaches
 * subscribers on the io scheduler, not on the caller's thread.
 */
package com.zenvitec.buzzscreen.sdk.device.domain

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SetDeviceConfigUseCase @Inject constructor(
    private val deviceRepository: DeviceV3Repository
) {

    fun execute(deviceId: Int, videoAutoplay: Int): Completable {
        return deviceRepository.setDeviceConfig(deviceId, videoAutoplay)
            .observeOn(Schedulers.io())
    }
}
