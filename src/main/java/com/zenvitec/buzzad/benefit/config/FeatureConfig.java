/*
 * Marker interface for feature configuration; it declares no methods.
 */
package com.zenvitec.buzzad.benefit.config;

public interface FeatureConfig {
}
