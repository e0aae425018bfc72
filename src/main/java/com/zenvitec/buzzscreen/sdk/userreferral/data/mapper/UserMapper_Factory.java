/*
 * Dagger factory that assembles a UserMapper from a DeviceUserMapper and a RewardConfigMapper. get
 * pulls one instance from each provider, in that order, and passes both to newInstance, which
 * calls the constructor directly. create only wraps the two providers, so nothing is resolved
 * until get is called.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMapper_Factory implements Factory<UserMapper> {
  private final Provider<DeviceUserMapper> deviceUserMapperProvider;

  private final Provider<RewardConfigMapper> rewardConfigMapperProvider;

  public UserMapper_Factory(Provider<DeviceUserMapper> deviceUserMapperProvider,
      Provider<RewardConfigMapper> rewardConfigMapperProvider) {
    this.deviceUserMapperProvider = deviceUserMapperProvider;
    this.rewardConfigMapperProvider = rewardConfigMapperProvider;
  }

  @Override
  public UserMapper get() {
    return newInstance(deviceUserMapperProvider.get(), rewardConfigMapperProvider.get());
  }

  public static UserMapper_Factory create(Provider<DeviceUserMapper> deviceUserMapperProvider,
      Provider<RewardConfigMapper> rewardConfigMapperProvider) {
    return new UserMapper_Factory(deviceUserMapperProvider, rewardConfigMapperProvider);
  }

  public static UserMapper newInstance(DeviceUserMapper deviceUserMapper,
      RewardConfigMapper rewardConfigMapper) {
    return new UserMapper(deviceUserMapper, rewardConfigMapper);
  }
}
