/*
 * Dagger members injector that sets the privacyPolicyManager field of a BuzzAdBenefit, calling its
 * provider once per injectMembers call. create is a static factory equivalent to the constructor.
 * The static setter assigns the field directly, so the field cannot be private.
 */
package com.zenvitec.buzzad.benefit;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdBenefit_MembersInjector implements MembersInjector<BuzzAdBenefit> {
  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  public BuzzAdBenefit_MembersInjector(Provider<PrivacyPolicyManager> privacyPolicyManagerProvider) {
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
  }

  public static MembersInjector<BuzzAdBenefit> create(Provider<PrivacyPolicyManager> privacyPolicyManagerProvider) {
    return new BuzzAdBenefit_MembersInjector(privacyPolicyManagerProvider);
  }

  @Override
  public void injectMembers(BuzzAdBenefit instance) {
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
  }

  public static void injectPrivacyPolicyManager(BuzzAdBenefit instance, PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }
}
