/*
 * Builds an AuthComponent that holds an AuthModule set through its builder. Each authUseCase call
 * goes back to that module; this class caches no result.
 */
package com.zenvitec.lib.auth;

import dagger.internal.Preconditions;

public final class DaggerAuthComponent implements AuthComponent {
  private final AuthModule authModule;

  private DaggerAuthComponent(AuthModule authModuleParam) {
    this.authModule = authModuleParam;
  }

  public static AuthComponent.Builder builder() {
    return new DaggerAuthComponent.Builder();
  }

  @Override
  public AuthUseCase authUseCase() {
    return AuthModule_ProvidesAuthUseCaseFactory.providesAuthUseCase(authModule);
  }

  private static final class Builder implements AuthComponent.Builder {
    private AuthModule authModule;

    @Override
    public DaggerAuthComponent.Builder authModule(AuthModule module) {
      // A null module is rejected here, before build is reached.
      this.authModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AuthComponent build() {
      // Throws IllegalStateException if authModule was never set.
      Preconditions.checkBuilderRequirement(authModule, AuthModule.class);
      return new DaggerAuthComponent(authModule);
    }
  }
}
