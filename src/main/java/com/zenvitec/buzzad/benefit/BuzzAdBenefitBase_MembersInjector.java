/*
 * Dagger members injector that fills the core and config fields of a BuzzAdBenefitBase from two
 * providers. injectMembers asks each provider once per call, core first and then config. It
 * delegates to static setters that can also be called directly. Because those setters assign the
 * fields directly, the fields must be visible to this class and cannot be private.
 */
package com.zenvitec.buzzad.benefit;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdBenefitBase_MembersInjector implements MembersInjector<BuzzAdBenefitBase> {
  private final Provider<BuzzAdBenefitCore> coreProvider;

  private final Provider<BuzzAdBenefitBaseConfig> configProvider;

  public BuzzAdBenefitBase_MembersInjector(Provider<BuzzAdBenefitCore> coreProvider,
      Provider<BuzzAdBenefitBaseConfig> configProvider) {
    this.coreProvider = coreProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<BuzzAdBenefitBase> create(
      Provider<BuzzAdBenefitCore> coreProvider, Provider<BuzzAdBenefitBaseConfig> configProvider) {
    return new BuzzAdBenefitBase_MembersInjector(coreProvider, configProvider);
  }

  @Override
  public void injectMembers(BuzzAdBenefitBase instance) {
    injectCore(instance, coreProvider.get());
    injectConfig(instance, configProvider.get());
  }

  public static void injectCore(BuzzAdBenefitBase instance, BuzzAdBenefitCore core) {
    instance.core = core;
  }

  public static void injectConfig(BuzzAdBenefitBase instance, BuzzAdBenefitBaseConfig config) {
    instance.config = config;
  }
}
