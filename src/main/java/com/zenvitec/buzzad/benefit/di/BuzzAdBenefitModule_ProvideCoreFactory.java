/*
 * Hands out the module's BuzzAdBenefitCore with no inputs. Every create() call returns the same
 * factory, which is held in a nested class, and get() rejects a null core.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuzzAdBenefitModule_ProvideCoreFactory implements Factory<BuzzAdBenefitCore> {
  @Override
  public BuzzAdBenefitCore get() {
    return provideCore();
  }

  public static BuzzAdBenefitModule_ProvideCoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuzzAdBenefitCore provideCore() {
    return Preconditions.checkNotNull(
        BuzzAdBenefitModule.INSTANCE.provideCore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder on first access, so the shared factory is built only when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final BuzzAdBenefitModule_ProvideCoreFactory INSTANCE = new BuzzAdBenefitModule_ProvideCoreFactory();
  }
}
