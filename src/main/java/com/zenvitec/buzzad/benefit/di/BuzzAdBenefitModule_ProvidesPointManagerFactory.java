/*
 * Resolves the PointManager by handing the BuzzAdBenefitBaseComponent from componentProvider to
 * the module on every get() call.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.point.PointManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvidesPointManagerFactory implements Factory<PointManager> {
  private final Provider<BuzzAdBenefitBaseComponent> componentProvider;

  public BuzzAdBenefitModule_ProvidesPointManagerFactory(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public PointManager get() {
    return providesPointManager(componentProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidesPointManagerFactory create(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    return new BuzzAdBenefitModule_ProvidesPointManagerFactory(componentProvider);
  }

  /**
   * No Preconditions check wraps this call, so unlike the component-based use-case factories, a
   * null PointManager from the module is returned to the caller as is.
   */
  public static PointManager providesPointManager(BuzzAdBenefitBaseComponent component) {
    return BuzzAdBenefitModule.INSTANCE.providesPointManager(component);
  }
}
