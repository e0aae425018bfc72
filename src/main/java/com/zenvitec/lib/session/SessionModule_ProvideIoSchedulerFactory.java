/*
 * Supplies the IO Scheduler from a SessionModule. get() forwards the stored module to the static
 * method, which DaggerSessionComponent calls directly, and a null scheduler from the module
 * becomes a NullPointerException.
 */
package com.zenvitec.lib.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SessionModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  private final SessionModule module;

  public SessionModule_ProvideIoSchedulerFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideIoScheduler(module);
  }

  public static SessionModule_ProvideIoSchedulerFactory create(SessionModule module) {
    return new SessionModule_ProvideIoSchedulerFactory(module);
  }

  public static Scheduler provideIoScheduler(SessionModule instance) {
    // The module's scheduler is returned unchanged when it is not null.
    return Preconditions.checkNotNull(instance.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
