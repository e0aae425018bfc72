/*
 * Builds CallingStateMiddleware objects for Dagger from a provider of CallingStateChecker. get
 * draws one checker from the provider per call and forwards it to newInstance, which runs the
 * middleware constructor. create and the public constructor both just wrap the given provider.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;
import com.zenvitec.buzzvideo.util.CallingStateChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallingStateMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<CallingStateMiddleware<T>> {
  private final Provider<CallingStateChecker> callingStateCheckerProvider;

  public CallingStateMiddleware_Factory(Provider<CallingStateChecker> callingStateCheckerProvider) {
    this.callingStateCheckerProvider = callingStateCheckerProvider;
  }

  @Override
  public CallingStateMiddleware<T> get() {
    return newInstance(callingStateCheckerProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> CallingStateMiddleware_Factory<T> create(Provider<CallingStateChecker> callingStateCheckerProvider) {
    return new CallingStateMiddleware_Factory<T>(callingStateCheckerProvider);
  }

  public static <T extends BuzzVideoAppStateContainer> CallingStateMiddleware<T> newInstance(CallingStateChecker callingStateChecker) {
    return new CallingStateMiddleware<T>(callingStateChecker);
  }
}
