package com.zenvitec.lib.apiclient;

import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies UnitServiceApi by asking ApiClientModule to build it from whatever Retrofit the provider
 * hands over at call time.
 */
public final class ApiClientModule_ProvideUnitServiceApiFactory implements Factory<UnitServiceApi> {
  private final ApiClientModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiClientModule_ProvideUnitServiceApiFactory(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UnitServiceApi get() {
    // The Retrofit provider is asked anew on every get(), so whether instances are shared depends
    // on how that provider is scoped.
    return provideUnitServiceApi(module, retrofitProvider.get());
  }

  public static ApiClientModule_ProvideUnitServiceApiFactory create(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiClientModule_ProvideUnitServiceApiFactory(module, retrofitProvider);
  }

  public static UnitServiceApi provideUnitServiceApi(ApiClientModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideUnitServiceApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
