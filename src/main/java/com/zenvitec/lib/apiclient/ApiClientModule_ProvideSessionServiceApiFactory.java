package com.zenvitec.lib.apiclient;

import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies SessionServiceApi by asking ApiClientModule to build it from whatever Retrofit the provider
 * hands over at call time.
 */
public final class ApiClientModule_ProvideSessionServiceApiFactory implements Factory<SessionServiceApi> {
  private final ApiClientModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiClientModule_ProvideSessionServiceApiFactory(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SessionServiceApi get() {
    // The Retrofit provider is asked anew on every get(), so whether instances are shared depends
    // on how that provider is scoped.
    return provideSessionServiceApi(module, retrofitProvider.get());
  }

  public static ApiClientModule_ProvideSessionServiceApiFactory create(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiClientModule_ProvideSessionServiceApiFactory(module, retrofitProvider);
  }

  public static SessionServiceApi provideSessionServiceApi(ApiClientModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideSessionServiceApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
