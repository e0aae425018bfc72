package com.zenvitec.buzzscreen.sdk.privacy.data.datasource;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.privacy.data.network.PrivacyHttpClient;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for PrivacyDataSourceRetrofit: a new instance on each get.
 */
public final class PrivacyDataSourceRetrofit_Factory implements Factory<PrivacyDataSourceRetrofit> {
  private final Provider<PrivacyHttpClient> privacyHttpClientProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  public PrivacyDataSourceRetrofit_Factory(Provider<PrivacyHttpClient> privacyHttpClientProvider, Provider<ParamsBuilder> paramsBuilderProvider) {
    this.privacyHttpClientProvider = privacyHttpClientProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
  }

  @Override
  public PrivacyDataSourceRetrofit get() {
    return newInstance(privacyHttpClientProvider.get(), paramsBuilderProvider.get());
  }

  public static PrivacyDataSourceRetrofit_Factory create(Provider<PrivacyHttpClient> privacyHttpClientProvider, Provider<ParamsBuilder> paramsBuilderProvider) {
    return new PrivacyDataSourceRetrofit_Factory(privacyHttpClientProvider, paramsBuilderProvider);
  }

  public static PrivacyDataSourceRetrofit newInstance(PrivacyHttpClient privacyHttpClient, ParamsBuilder paramsBuilder) {
    return new PrivacyDataSourceRetrofit(privacyHttpClient, paramsBuilder);
  }
}
