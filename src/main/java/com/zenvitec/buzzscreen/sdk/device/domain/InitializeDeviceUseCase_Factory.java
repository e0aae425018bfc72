/*
 * Creates InitializeDeviceUseCase objects for Dagger by handing a DeviceV1Repository, taken from
 * the injected Provider, to the use case constructor.
 */
package com.zenvitec.buzzscreen.sdk.device.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitializeDeviceUseCase_Factory implements Factory<InitializeDeviceUseCase> {
  private final Provider<DeviceV1Repository> repositoryProvider;

  /**
   * Only stores the Provider; the repository is not requested until get() runs.
   */
  public InitializeDeviceUseCase_Factory(Provider<DeviceV1Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static InitializeDeviceUseCase_Factory create(
      Provider<DeviceV1Repository> repositoryProvider) {
    return new InitializeDeviceUseCase_Factory(repositoryProvider);
  }

  public static InitializeDeviceUseCase newInstance(DeviceV1Repository repository) {
    return new InitializeDeviceUseCase(repository);
  }

  @Override
  public InitializeDeviceUseCase get() {
    // Each call resolves the repository through the Provider and returns a new use case instance.
    return newInstance(repositoryProvider.get());
  }
}
