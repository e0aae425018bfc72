package com.zenvitec.buzzad.benefit.extauth.presentation.util

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.extauth.BuzzAdBenefitExtauthConfig

/**
 * The host app's ext-auth settings; null when the app did not add the feature.
 */
object ConfigUtil {
    @JvmStatic
    fun getConfig(): BuzzAdBenefitExtauthConfig? =
        BuzzAdBenefitBase.instance?.config?.getFeatureConfig(ConfigurableFeature.EXTAUTH, BuzzAdBenefitExtauthConfig::class.java)
}
