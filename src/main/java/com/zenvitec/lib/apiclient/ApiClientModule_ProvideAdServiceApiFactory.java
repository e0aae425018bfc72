/*
 * Supplies AdServiceApi objects by asking ApiClientModule to build one from a Retrofit taken from
 * the given provider. A caller can hold a factory made by create and call get, or call the static
 * provideAdServiceApi with a Retrofit already at hand. Both paths go through the same null check.
 */
package com.zenvitec.lib.apiclient;

import com.zenvitec.lib.apiclient.feature.ad.AdServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiClientModule_ProvideAdServiceApiFactory implements Factory<AdServiceApi> {
  private final ApiClientModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiClientModule_ProvideAdServiceApiFactory(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AdServiceApi get() {
    return provideAdServiceApi(module, retrofitProvider.get());
  }

  public static ApiClientModule_ProvideAdServiceApiFactory create(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiClientModule_ProvideAdServiceApiFactory(module, retrofitProvider);
  }

  public static AdServiceApi provideAdServiceApi(ApiClientModule instance, Retrofit retrofit) {
    // Throws NullPointerException with this message when the module returns null, so users of
    // AdServiceApi never receive null.
    return Preconditions.checkNotNull(instance.provideAdServiceApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
