/*
 * Dagger factory for SendSimpleEventUseCase: get() pulls an EventRepository from the injected
 * provider and hands it to newInstance, which callers may also use directly with a repository they
 * already hold.
 */
package com.zenvitec.buzzscreen.sdk.tracker.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendSimpleEventUseCase_Factory implements Factory<SendSimpleEventUseCase> {
  private final Provider<EventRepository> repositoryProvider;

  public SendSimpleEventUseCase_Factory(Provider<EventRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendSimpleEventUseCase get() {
    // Each call builds a new use case; whether the repository is shared depends on the provider it
    // was given.
    return newInstance(repositoryProvider.get());
  }

  public static SendSimpleEventUseCase_Factory create(
      Provider<EventRepository> repositoryProvider) {
    return new SendSimpleEventUseCase_Factory(repositoryProvider);
  }

  public static SendSimpleEventUseCase newInstance(EventRepository repository) {
    return new SendSimpleEventUseCase(repository);
  }
}
