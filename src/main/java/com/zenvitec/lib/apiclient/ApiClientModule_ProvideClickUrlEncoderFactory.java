/*
 * Supplies ClickUrlEncoder objects by passing a Gson from the provider to
 * ApiClientModule.provideClickUrlEncoder. get reads the provider again on each call and then
 * defers to the static method.
 */
package com.zenvitec.lib.apiclient;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiClientModule_ProvideClickUrlEncoderFactory implements Factory<ClickUrlEncoder> {
  private final ApiClientModule module;

  private final Provider<Gson> gsonProvider;

  public ApiClientModule_ProvideClickUrlEncoderFactory(ApiClientModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ClickUrlEncoder get() {
    return provideClickUrlEncoder(module, gsonProvider.get());
  }

  public static ApiClientModule_ProvideClickUrlEncoderFactory create(ApiClientModule module,
      Provider<Gson> gsonProvider) {
    return new ApiClientModule_ProvideClickUrlEncoderFactory(module, gsonProvider);
  }

  public static ClickUrlEncoder provideClickUrlEncoder(ApiClientModule instance, Gson gson) {
    // A null result from the module throws NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNull(instance.provideClickUrlEncoder(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
