package com.zenvitec.buzzscreen.sdk.lockscreen.data.source

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params
import com.zenvitec.buzzscreen.sdk.lockscreen.network.InstalledAppHttpClient
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class InstalledAppDataSourceRetrofit @Inject constructor(
    private val installedAppHttpClient: InstalledAppHttpClient,
    private val paramsBuilder: ParamsBuilder
) : InstalledAppDataSource {

    @Params(path = "/installed_apps")
    class InstalledAppsParams(
        @field:Key("packages") var packages: String? = null,
        @field:Key("unit_id") var unitId: String? = null,
        @field:Key("device_id") var deviceId: String? = null
    )

    override fun postInstalledApps(packageNames: List<String>): Completable =
        installedAppHttpClient.postInstalledApps(paramsBuilder.build(InstalledAppsParams(packageNames.joinToString(","))))
            .subscribeOn(Schedulers.io())
}
