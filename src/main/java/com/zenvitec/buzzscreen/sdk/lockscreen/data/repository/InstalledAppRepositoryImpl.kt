package com.zenvitec.buzzscreen.sdk.lockscreen.data.repository

import com.zenvitec.buzzscreen.sdk.PrefKey
import com.zenvitec.buzzscreen.sdk.PreferenceStore
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.InstalledAppDataSource
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.InstalledAppRepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Uploads at most once per update period (seconds, default a day), remembering the last upload.
 */
class InstalledAppRepositoryImpl @Inject constructor(
    private val installedAppDataSource: InstalledAppDataSource,
    private val preferenceStore: PreferenceStore
) : InstalledAppRepository {

    override fun updateInstalledApps(packageNames: List<String>): Completable {
        val now = System.currentTimeMillis() / 1000
        val period = preferenceStore.getInt(PrefKey.INSTALLED_APP_UPDATE_PERIOD, DEFAULT_PERIOD_IN_SEC)
        val last = preferenceStore.getLong(PrefKey.INSTALLED_APP_UPDATE_LAST_REQUEST_TIME, 0)
        if (now - last < period) {
            return Completable.complete()
        }
        return installedAppDataSource.postInstalledApps(packageNames)
            .doOnComplete { preferenceStore.putLong(PrefKey.INSTALLED_APP_UPDATE_LAST_REQUEST_TIME, now) }
    }

    companion object {
        private const val DEFAULT_PERIOD_IN_SEC = 24 * 60 * 60
    }
}
