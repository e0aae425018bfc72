/*
 * Exposes ExtauthModule's SetPointInfoUsecase through a factory with no fields, so one shared
 * factory object suffices. get and the static provideSetPointInfoUseCase both ask the module on
 * each call and throw NullPointerException if it returns null.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExtauthModule_ProvideSetPointInfoUseCaseFactory implements Factory<SetPointInfoUsecase> {
  @Override
  public SetPointInfoUsecase get() {
    return provideSetPointInfoUseCase();
  }

  public static ExtauthModule_ProvideSetPointInfoUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetPointInfoUsecase provideSetPointInfoUseCase() {
    return Preconditions.checkNotNull(ExtauthModule.INSTANCE.provideSetPointInfoUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class is initialized on first access to INSTANCE, so the shared factory is created
   * lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final ExtauthModule_ProvideSetPointInfoUseCaseFactory INSTANCE = new ExtauthModule_ProvideSetPointInfoUseCaseFactory();
  }
}
