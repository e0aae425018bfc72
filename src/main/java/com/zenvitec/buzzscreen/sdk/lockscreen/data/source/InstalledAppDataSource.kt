package com.zenvitec.buzzscreen.sdk.lockscreen.data.source

import io.reactivex.Completable

interface InstalledAppDataSource {
    fun postInstalledApps(packageNames: List<String>): Completable
}
