package com.zenvitec.buzzscreen.sdk.lockscreen.domain

import io.reactivex.Completable

/**
 * Keeps the server's list of the apps installed on this device up to date.
 */
interface InstalledAppRepository {
    /** Uploads the list when the update period has passed; completes at once otherwise. */
    fun updateInstalledApps(packageNames: List<String>): Completable
}
