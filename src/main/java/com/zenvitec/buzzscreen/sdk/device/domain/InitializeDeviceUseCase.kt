/*
 * Starts device initialization through DeviceV1Repository. observeOn moves delivery of the emitted
 * Device, or its error, onto the io scheduler, without changing where the work starts.
 */
package com.zenvitec.buzzscreen.sdk.device.domain

import com.zenvitec.buzzscreen.sdk.device.domain.model.Device
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class InitializeDeviceUseCase @Inject constructor(
    private val deviceV1Repository: DeviceV1Repository
) {
    fun execute(): Single<Device> {
        return deviceV1Repository.initDevice()
            .observeOn(Schedulers.io())
    }
}
