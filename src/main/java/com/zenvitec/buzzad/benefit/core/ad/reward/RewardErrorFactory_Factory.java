package com.zenvitec.buzzad.benefit.core.ad.reward;

import dagger.internal.Factory;

public final class RewardErrorFactory_Factory implements Factory<RewardErrorFactory> {
  @Override
  public RewardErrorFactory get() {
    return newInstance();
  }

  public static RewardErrorFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RewardErrorFactory newInstance() {
    return new RewardErrorFactory();
  }

  private static final class InstanceHolder {
    private static final RewardErrorFactory_Factory INSTANCE = new RewardErrorFactory_Factory();
  }
}
