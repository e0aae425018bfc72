package com.zenvitec.lib.session.domain;

import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl;
import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionUseCase_Factory implements Factory<SessionUseCase> {
  private final Provider<SessionRepositoryImpl> repositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  public SessionUseCase_Factory(Provider<SessionRepositoryImpl> repositoryProvider, Provider<Scheduler> schedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SessionUseCase get() {
    return newInstance(repositoryProvider.get(), schedulerProvider.get());
  }

  public static SessionUseCase_Factory create(Provider<SessionRepositoryImpl> repositoryProvider, Provider<Scheduler> schedulerProvider) {
    return new SessionUseCase_Factory(repositoryProvider, schedulerProvider);
  }

  public static SessionUseCase newInstance(SessionRepositoryImpl repository, Scheduler scheduler) {
    return new SessionUseCase(repository, scheduler);
  }
}
