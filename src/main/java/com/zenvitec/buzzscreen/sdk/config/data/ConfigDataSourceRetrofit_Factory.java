/*
 * Supplies ConfigDataSourceRetrofit instances to dagger by pulling an HTTP client and a
 * ParamsBuilder from their providers. create() wraps the providers once. Each get() asks both
 * providers again and builds a new instance, so whether instances share collaborators depends on
 * the providers.
 */
package com.zenvitec.buzzscreen.sdk.config.data;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigDataSourceRetrofit_Factory implements Factory<ConfigDataSourceRetrofit> {
  private final Provider<ConfigHttpClient> configHttpClientProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  public ConfigDataSourceRetrofit_Factory(Provider<ConfigHttpClient> configHttpClientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider) {
    this.configHttpClientProvider = configHttpClientProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
  }

  @Override
  public ConfigDataSourceRetrofit get() {
    // The provider order must match the constructor's parameter order: the HTTP client first, then
    // the params builder.
    return newInstance(configHttpClientProvider.get(), paramsBuilderProvider.get());
  }

  public static ConfigDataSourceRetrofit_Factory create(
      Provider<ConfigHttpClient> configHttpClientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider) {
    return new ConfigDataSourceRetrofit_Factory(configHttpClientProvider, paramsBuilderProvider);
  }

  /**
   * Builds an instance directly from ready objects, without going through providers.
   */
  public static ConfigDataSourceRetrofit newInstance(ConfigHttpClient configHttpClient,
      ParamsBuilder paramsBuilder) {
    return new ConfigDataSourceRetrofit(configHttpClient, paramsBuilder);
  }
}
