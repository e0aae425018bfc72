package com.zenvitec.lib.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.zenvitec.lib.session.data.mapper.SessionMapper;

public final class SessionModule_ProvideSessionMapperFactory implements Factory<SessionMapper> {
  private final SessionModule module;

  public SessionModule_ProvideSessionMapperFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public SessionMapper get() {
    return provideSessionMapper(module);
  }

  public static SessionModule_ProvideSessionMapperFactory create(SessionModule module) {
    return new SessionModule_ProvideSessionMapperFactory(module);
  }

  public static SessionMapper provideSessionMapper(SessionModule instance) {
    return Preconditions.checkNotNull(instance.provideSessionMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
