/*
 * Holds the SDK's app id, feature configs keyed by ConfigurableFeature and a list of unit configs,
 * which Builder gathers and hands to the private constructor in build. Every lookup filters by
 * Class, and unit configs are matched by type alone or by type and unitId, taking the first match
 * in insertion order. When no app id was set on the Builder, build reads it from the app's
 * manifest meta-data.
 */
package com.zenvitec.buzzad.benefit

import android.content.Context
import android.content.pm.PackageManager
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.config.FeatureConfig
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

/**
 * Configuration of the SDK: the app id, the feature configs and the unit configs by unit id.
 */
class BuzzAdBenefitConfig private constructor(
    override val appId: String,
    private val featureConfigs: Map<ConfigurableFeature, FeatureConfig>,
    private val unitConfigs: List<UnitConfig>
) : BuzzAdBenefitBaseConfig {

    /**
     * Returns null both when nothing was added for the feature and when the stored config is not
     * an instance of type.
     */
    override fun <T : FeatureConfig> getFeatureConfig(
        configurableFeature: ConfigurableFeature,
        type: Class<T>
    ): T? = featureConfigs[configurableFeature]?.takeIf { type.isInstance(it) }?.let(type::cast)

    override fun <T : UnitConfig> getUnitConfig(type: Class<T>): T? =
        unitConfigs.firstOrNull { type.isInstance(it) }?.let(type::cast)

    /**
     * With two configs of the same type and unitId, the one added first wins.
     */
    override fun <T : UnitConfig> getUnitConfig(unitId: String, type: Class<T>): T? =
        unitConfigs.firstOrNull { type.isInstance(it) && it.unitId == unitId }?.let(type::cast)

    /**
     * Throws unless a FeedConfig was given through setFeedConfig or add, so read it only after
     * configuring one.
     */
    override val feedConfig: UnitConfig
        get() = getUnitConfig(FeedConfig::class.java)
            ?: throw IllegalStateException("FeedConfig is not set")

    class Builder(private val context: Context) : BuzzAdBenefitBaseConfig.Builder {
        private var appId: String? = null
        private val featureConfigs = LinkedHashMap<ConfigurableFeature, FeatureConfig>()
        private val unitConfigs = ArrayList<UnitConfig>()

        fun appId(appId: String) = apply { this.appId = appId }

        // Adding the same feature again replaces its config but keeps its original position in the
        // map.
        override fun add(feature: ConfigurableFeature, featureConfig: FeatureConfig) =
            apply { featureConfigs[feature] = featureConfig }

        fun add(unitConfig: UnitConfig) = apply { unitConfigs.add(unitConfig) }

        fun setFeedConfig(feedConfig: FeedConfig) = add(feedConfig)

        /**
         * Without an explicit app id, the one in the manifest's meta-data APP_ID_META_KEY is used.
         */
        fun build(): BuzzAdBenefitConfig {
            val id = appId ?: readAppId(context)
                ?: throw IllegalStateException("$APP_ID_META_KEY meta-data is missing")
            return BuzzAdBenefitConfig(id, featureConfigs, unitConfigs)
        }

        // A missing package or an absent metaData bundle both give null, which makes build throw.
        private fun readAppId(context: Context): String? = try {
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get(APP_ID_META_KEY)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    companion object {
        const val APP_ID_META_KEY = "com.zenvitec.buzzad.benefit.APP_ID"
    }
}
