/*
 * Dagger factory that builds PostPrivacyPolicyUseCase from three dependencies, each held behind
 * its own Provider. get() asks every provider for its value on each call and forwards the three
 * values to newInstance, which calls the use case constructor. create() and the constructor take
 * the providers in the same order.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain;

import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.SessionKeyCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostPrivacyPolicyUseCase_Factory implements Factory<PostPrivacyPolicyUseCase> {
  private final Provider<PrivacyRepository> repositoryProvider;

  private final Provider<SessionKeyCollector> sessionKeyCollectorProvider;

  private final Provider<DeviceIdCollector> deviceIdCollectorProvider;

  public PostPrivacyPolicyUseCase_Factory(Provider<PrivacyRepository> repositoryProvider,
      Provider<SessionKeyCollector> sessionKeyCollectorProvider,
      Provider<DeviceIdCollector> deviceIdCollectorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionKeyCollectorProvider = sessionKeyCollectorProvider;
    this.deviceIdCollectorProvider = deviceIdCollectorProvider;
  }

  @Override
  public PostPrivacyPolicyUseCase get() {
    // The providers are resolved in the order repository, session key collector, device id
    // collector, matching the parameter order of newInstance and the use case constructor;
    // reordering here would need the same change there.
    return newInstance(repositoryProvider.get(), sessionKeyCollectorProvider.get(), deviceIdCollectorProvider.get());
  }

  public static PostPrivacyPolicyUseCase_Factory create(
      Provider<PrivacyRepository> repositoryProvider,
      Provider<SessionKeyCollector> sessionKeyCollectorProvider,
      Provider<DeviceIdCollector> deviceIdCollectorProvider) {
    return new PostPrivacyPolicyUseCase_Factory(repositoryProvider, sessionKeyCollectorProvider, deviceIdCollectorProvider);
  }

  /**
   * Static path that skips the providers entirely and takes already-resolved dependencies, useful
   * where they are built by hand.
   */
  public static PostPrivacyPolicyUseCase newInstance(PrivacyRepository repository,
      SessionKeyCollector sessionKeyCollector, DeviceIdCollector deviceIdCollector) {
    return new PostPrivacyPolicyUseCase(repository, sessionKeyCollector, deviceIdCollector);
  }
}
