package com.zenvitec.lib.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.zenvitec.lib.session.data.mapper.SessionRequestMapper;

public final class SessionModule_ProvideSessionRequestMapperFactory implements Factory<SessionRequestMapper> {
  private final SessionModule module;

  public SessionModule_ProvideSessionRequestMapperFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public SessionRequestMapper get() {
    return provideSessionRequestMapper(module);
  }

  public static SessionModule_ProvideSessionRequestMapperFactory create(SessionModule module) {
    return new SessionModule_ProvideSessionRequestMapperFactory(module);
  }

  public static SessionRequestMapper provideSessionRequestMapper(SessionModule instance) {
    return Preconditions.checkNotNull(instance.provideSessionRequestMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
