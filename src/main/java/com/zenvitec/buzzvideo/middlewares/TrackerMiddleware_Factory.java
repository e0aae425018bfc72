/*
 * Builds TrackerMiddleware objects for Dagger from a provider of RequestEventUrlsUsecase. get
 * pulls one use case per call and forwards it to newInstance, which constructs the middleware.
 * Each call to create wraps the provider in a new factory, unlike the dependency-free factories in
 * this package, which share one instance.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackerMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<TrackerMiddleware<T>> {
  private final Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider;

  public TrackerMiddleware_Factory(Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider) {
    this.requestEventUrlsUsecaseProvider = requestEventUrlsUsecaseProvider;
  }

  @Override
  public TrackerMiddleware<T> get() {
    return newInstance(requestEventUrlsUsecaseProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> TrackerMiddleware_Factory<T> create(Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider) {
    return new TrackerMiddleware_Factory<T>(requestEventUrlsUsecaseProvider);
  }

  public static <T extends BuzzVideoAppStateContainer> TrackerMiddleware<T> newInstance(RequestEventUrlsUsecase requestEventUrlsUsecase) {
    return new TrackerMiddleware<T>(requestEventUrlsUsecase);
  }
}
