/*
 * Builds ErrorHandlerMiddleware objects for Dagger from a provider of an Android Context. Each get
 * call takes a Context from the provider and hands it to newInstance, which constructs the
 * middleware. The type parameter T only fixes the middleware's state container type.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorHandlerMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<ErrorHandlerMiddleware<T>> {
  private final Provider<Context> contextProvider;

  public ErrorHandlerMiddleware_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorHandlerMiddleware<T> get() {
    return newInstance(contextProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> ErrorHandlerMiddleware_Factory<T> create(Provider<Context> contextProvider) {
    return new ErrorHandlerMiddleware_Factory<T>(contextProvider);
  }

  /**
   * Can be called directly when a Context is already at hand, bypassing the provider.
   */
  public static <T extends BuzzVideoAppStateContainer> ErrorHandlerMiddleware<T> newInstance(Context context) {
    return new ErrorHandlerMiddleware<T>(context);
  }
}
