package com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase

import com.zenvitec.buzzscreen.sdk.lockscreen.domain.InstalledAppRepository
import io.reactivex.Completable
import javax.inject.Inject

class UpdateInstalledAppsUseCase @Inject constructor(private val installedAppRepository: InstalledAppRepository) {
    fun execute(packageNames: List<String>): Completable = installedAppRepository.updateInstalledApps(packageNames)
}
