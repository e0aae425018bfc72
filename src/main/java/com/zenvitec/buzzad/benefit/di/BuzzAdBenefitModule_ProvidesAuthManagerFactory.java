/*
 * Yields an AuthManager that the module derives from a BuzzAdBenefitCore. get() pulls the core
 * from coreProvider and passes it to providesAuthManager.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvidesAuthManagerFactory implements Factory<AuthManager> {
  private final Provider<BuzzAdBenefitCore> coreProvider;

  public BuzzAdBenefitModule_ProvidesAuthManagerFactory(Provider<BuzzAdBenefitCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public AuthManager get() {
    return providesAuthManager(coreProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidesAuthManagerFactory create(
      Provider<BuzzAdBenefitCore> coreProvider) {
    return new BuzzAdBenefitModule_ProvidesAuthManagerFactory(coreProvider);
  }

  public static AuthManager providesAuthManager(BuzzAdBenefitCore core) {
    // Enforces the non-null contract of the module method: a null AuthManager raises a
    // NullPointerException carrying this message instead of reaching injected classes.
    return Preconditions.checkNotNull(
        BuzzAdBenefitModule.INSTANCE.providesAuthManager(core), "Cannot return null from a non-@Nullable @Provides method");
  }
}
