/*
 * Lists the features that can be given a FeatureConfig in the configuration.
 */
package com.zenvitec.buzzad.benefit.config

enum class ConfigurableFeature {
  AD, ARTICLE, EXTAUTH, EXTAUTH_PROVIDER
}
