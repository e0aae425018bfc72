/*
 * Creates CpsCategoryRemoteDataSourceRetrofit objects for Dagger. It takes a Retrofit instance
 * from the stored provider and passes it to the constructor through newInstance.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CpsCategoryRemoteDataSourceRetrofit_Factory implements Factory<CpsCategoryRemoteDataSourceRetrofit> {
  private final Provider<Retrofit> retrofitProvider;

  public CpsCategoryRemoteDataSourceRetrofit_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CpsCategoryRemoteDataSourceRetrofit get() {
    // The Retrofit provider is read on each get(), so every call yields a separate data source
    // object.
    return newInstance(retrofitProvider.get());
  }

  public static CpsCategoryRemoteDataSourceRetrofit_Factory create(
      Provider<Retrofit> retrofitProvider) {
    return new CpsCategoryRemoteDataSourceRetrofit_Factory(retrofitProvider);
  }

  public static CpsCategoryRemoteDataSourceRetrofit newInstance(Retrofit retrofit) {
    return new CpsCategoryRemoteDataSourceRetrofit(retrofit);
  }
}
