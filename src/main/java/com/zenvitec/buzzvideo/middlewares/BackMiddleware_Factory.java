/*
 * Supplies BackMiddleware objects, which need no dependencies. create returns one shared factory
 * kept in a nested class, while get builds a new middleware on every call.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

public final class BackMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<BackMiddleware<T>> {
  @Override
  public BackMiddleware<T> get() {
    return newInstance();
  }

  public static <T extends BuzzVideoAppStateContainer> BackMiddleware_Factory<T> create() {
    return InstanceHolder.INSTANCE;
  }

  public static <T extends BuzzVideoAppStateContainer> BackMiddleware<T> newInstance() {
    return new BackMiddleware<T>();
  }

  /**
   * The holder class builds the shared factory only when create first touches it, because Java
   * initialises classes lazily.
   */
  private static final class InstanceHolder {
    private static final BackMiddleware_Factory INSTANCE = new BackMiddleware_Factory<>();
  }
}
