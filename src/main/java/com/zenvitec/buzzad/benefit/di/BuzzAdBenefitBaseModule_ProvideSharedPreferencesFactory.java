/*
 * Dagger Factory for SharedPreferences: get() takes a Context and a String from two providers and
 * passes them to the static provideSharedPreferences, which asks the BuzzAdBenefitBaseModule
 * singleton for the preferences.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  /**
   * Its value reaches the module as applicationId, the second argument of
   * provideSharedPreferences.
   */
  private final Provider<String> stringProvider;

  public BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(
      Provider<Context> contextProvider, Provider<String> stringProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public SharedPreferences get() {
    // Both providers are read on each call; the factory keeps no SharedPreferences of its own.
    return provideSharedPreferences(contextProvider.get(), stringProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory create(
      Provider<Context> contextProvider, Provider<String> stringProvider) {
    return new BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(contextProvider, stringProvider);
  }

  /**
   * Usable without a factory instance when the Context and the id are already at hand.
   */
  public static SharedPreferences provideSharedPreferences(Context context, String applicationId) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(BuzzAdBenefitBaseModule.INSTANCE.provideSharedPreferences(context, applicationId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
