/*
 * Dagger factory for HTTPHeaderBuilder. It holds providers for the Context and the SDK name, and
 * on every get it pulls both values and constructs a new builder, so each injection point gets its
 * own header map. create wraps the providers in a new factory, and newInstance builds directly
 * from plain values.
 */
package com.zenvitec.buzzcore.data.header.builder;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HTTPHeaderBuilder_Factory implements Factory<HTTPHeaderBuilder> {
  private final Provider<Context> contextProvider;

  private final Provider<String> sdkNameProvider;

  public HTTPHeaderBuilder_Factory(
      Provider<Context> contextProvider, Provider<String> sdkNameProvider) {
    this.contextProvider = contextProvider;
    this.sdkNameProvider = sdkNameProvider;
  }

  @Override
  public HTTPHeaderBuilder get() {
    return newInstance(contextProvider.get(), sdkNameProvider.get());
  }

  public static HTTPHeaderBuilder_Factory create(
      Provider<Context> contextProvider, Provider<String> sdkNameProvider) {
    return new HTTPHeaderBuilder_Factory(contextProvider, sdkNameProvider);
  }

  public static HTTPHeaderBuilder newInstance(Context context, String sdkName) {
    return new HTTPHeaderBuilder(context, sdkName);
  }
}
