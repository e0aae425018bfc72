/*
 * Fills the lockScreenProvider field of a BuzzLocker. The constructor or create keeps the
 * Provider, and each injectMembers call takes a fresh value from it and passes it to the static
 * setter.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzLocker_MembersInjector implements MembersInjector<BuzzLocker> {
  private final Provider<LockScreenProvider> lockScreenProvider;

  public BuzzLocker_MembersInjector(Provider<LockScreenProvider> lockScreenProvider) {
    this.lockScreenProvider = lockScreenProvider;
  }

  public static MembersInjector<BuzzLocker> create(
      Provider<LockScreenProvider> lockScreenProvider) {
    return new BuzzLocker_MembersInjector(lockScreenProvider);
  }

  @Override
  public void injectMembers(BuzzLocker instance) {
    injectLockScreenProvider(instance, lockScreenProvider.get());
  }

  public static void injectLockScreenProvider(BuzzLocker instance,
      LockScreenProvider lockScreenProvider) {
    // Assigns the field directly, so the field must stay non-private and in the same package as
    // this class.
    instance.lockScreenProvider = lockScreenProvider;
  }
}
