/*
 * Dagger Factory for HeaderBuilder: get() reads a String from its provider and passes it as
 * versionName to the static provideHeaderBuilder, which calls the BuzzAdBenefitBaseModule
 * singleton.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.lib.header.HeaderBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory implements Factory<HeaderBuilder> {
  /**
   * Its value becomes the versionName argument; it is read again on every get().
   */
  private final Provider<String> stringProvider;

  public BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(Provider<String> stringProvider) {
    this.stringProvider = stringProvider;
  }

  @Override
  public HeaderBuilder get() {
    return provideHeaderBuilder(stringProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory create(
      Provider<String> stringProvider) {
    return new BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(stringProvider);
  }

  public static HeaderBuilder provideHeaderBuilder(String versionName) {
    // A null HeaderBuilder from the module fails with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(BuzzAdBenefitBaseModule.INSTANCE.provideHeaderBuilder(versionName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
