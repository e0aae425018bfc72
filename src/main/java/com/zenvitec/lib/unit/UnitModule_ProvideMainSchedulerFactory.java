package com.zenvitec.lib.unit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

public final class UnitModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
  private final UnitModule module;

  public UnitModule_ProvideMainSchedulerFactory(UnitModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideMainScheduler(module);
  }

  public static UnitModule_ProvideMainSchedulerFactory create(UnitModule module) {
    return new UnitModule_ProvideMainSchedulerFactory(module);
  }

  public static Scheduler provideMainScheduler(UnitModule instance) {
    return Preconditions.checkNotNull(instance.provideMainScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
