/*
 * Defines the configuration contract: an app id, typed lookups of feature and unit configs, a feed
 * config, and a Builder that accepts feature configs by ConfigurableFeature.
 */
package com.zenvitec.buzzad.benefit.config

interface BuzzAdBenefitBaseConfig {
  val appId: String
  fun <T : FeatureConfig> getFeatureConfig(
    configurableFeature: ConfigurableFeature,
    type: Class<T>
  ): T?

  fun <T : UnitConfig> getUnitConfig(type: Class<T>): T?
  fun <T : UnitConfig> getUnitConfig(unitId: String, type: Class<T>): T?
  val feedConfig: UnitConfig

  interface Builder {
    fun add(feature: ConfigurableFeature, featureConfig: FeatureConfig): Builder
  }
}
