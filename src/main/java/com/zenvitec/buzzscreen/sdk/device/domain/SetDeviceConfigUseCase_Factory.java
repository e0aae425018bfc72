/*
 * Creates SetDeviceConfigUseCase objects for Dagger from a DeviceV3Repository obtained through the
 * stored Provider.
 */
package com.zenvitec.buzzscreen.sdk.device.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetDeviceConfigUseCase_Factory implements Factory<SetDeviceConfigUseCase> {
  private final Provider<DeviceV3Repository> repositoryProvider;

  public SetDeviceConfigUseCase_Factory(Provider<DeviceV3Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static SetDeviceConfigUseCase_Factory create(
      Provider<DeviceV3Repository> repositoryProvider) {
    return new SetDeviceConfigUseCase_Factory(repositoryProvider);
  }

  /**
   * Takes a DeviceV3Repository directly and skips the Provider, for callers that already have one.
   */
  public static SetDeviceConfigUseCase newInstance(DeviceV3Repository repository) {
    return new SetDeviceConfigUseCase(repository);
  }

  @Override
  public SetDeviceConfigUseCase get() {
    // The repository is requested at call time, never in the constructor, and every call builds a
    // new use case.
    return newInstance(repositoryProvider.get());
  }
}
