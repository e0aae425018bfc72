/*
 * Supplies a BaseRewardServiceApi to Dagger's object graph. On each get() call it pulls a Retrofit
 * instance from its provider and passes it to the module's provideBaseRewardHttpClient. If the
 * module returns null, the call throws a NullPointerException instead of handing the null on.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory implements Factory<BaseRewardServiceApi> {
  /**
   * Resolved lazily, so no Retrofit is obtained until get() runs.
   */
  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory(
      Provider<retrofit2.Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseRewardServiceApi get() {
    return provideBaseRewardHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory create(
      Provider<retrofit2.Retrofit> retrofitProvider) {
    return new BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory(retrofitProvider);
  }

  public static BaseRewardServiceApi provideBaseRewardHttpClient(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNull(
        BuzzAdBenefitModule.INSTANCE.provideBaseRewardHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
