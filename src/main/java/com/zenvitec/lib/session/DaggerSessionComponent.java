/*
 * Assembles the session feature: a builder collects SharedPreferences, an ApiClientComponent and
 * an optional SessionModule, and the component wires a SessionUseCase from a repository backed by
 * a preference cache and a remote data source. Each sessionUseCase() call rebuilds that whole
 * chain, creating new cache, data source and repository objects, while the three stored inputs are
 * shared by all of them.
 */
package com.zenvitec.lib.session;

import android.content.SharedPreferences;

import com.zenvitec.lib.apiclient.ApiClientComponent;
import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache;
import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl;
import com.zenvitec.lib.session.data.source.SessionCacheDataSource;
import com.zenvitec.lib.session.data.source.SessionRemoteDataSource;
import com.zenvitec.lib.session.domain.SessionUseCase;

import dagger.internal.Preconditions;

public final class DaggerSessionComponent implements SessionComponent {
  private final SharedPreferences sharedPreference;

  private final SessionModule sessionModule;

  private final ApiClientComponent apiClientComponent;

  private DaggerSessionComponent(SessionModule sessionModule, ApiClientComponent apiClientComponent,
      SharedPreferences sharedPreference) {
    this.sharedPreference = sharedPreference;
    this.sessionModule = sessionModule;
    this.apiClientComponent = apiClientComponent;
  }

  public static SessionComponent.Builder builder() {
    return new SessionComponentBuilder();
  }

  /**
   * Pairs a preference-backed cache with the module's IO scheduler; each call wraps the same
   * SharedPreferences in a new SessionSharedPreferenceCache.
   */
  private SessionCacheDataSource getSessionCacheDataSource() {
    return new SessionCacheDataSource(
        getSessionSharedPreferenceCache(), SessionModule_ProvideIoSchedulerFactory.provideIoScheduler(sessionModule));
  }

  private SessionRemoteDataSource getSessionRemoteDataSource() {
    // The service API comes from the ApiClientComponent and is null-checked. The scheduler, both
    // mappers and the params builder are each requested from sessionModule on this call.
    return new SessionRemoteDataSource(
        Preconditions.checkNotNull(apiClientComponent.sessionServiceApi(), "Cannot return null from a non-@Nullable component method"),
        SessionModule_ProvideIoSchedulerFactory.provideIoScheduler(sessionModule),
        SessionModule_ProvideSessionMapperFactory.provideSessionMapper(sessionModule),
        SessionModule_ProvideSessionRequestMapperFactory.provideSessionRequestMapper(sessionModule),
        SessionModule_ProvideParamsBuilderFactory.provideParamsBuilder(sessionModule));
  }

  private SessionRepositoryImpl getSessionRepositoryImpl() {
    // Both data sources are built fresh for this repository, the cache source first and the remote
    // source second, matching the constructor's parameter order.
    return new SessionRepositoryImpl(getSessionCacheDataSource(), getSessionRemoteDataSource());
  }

  private SessionSharedPreferenceCache getSessionSharedPreferenceCache() {
    return new SessionSharedPreferenceCache(sharedPreference);
  }

  @Override
  public SessionUseCase sessionUseCase() {
    // The use case receives the main scheduler, while the IO scheduler stays inside the two data
    // sources.
    return new SessionUseCase(getSessionRepositoryImpl(), SessionModule_ProvideMainSchedulerFactory.provideMainScheduler(sessionModule));
  }

  /**
   * Inputs can be set in any order; only build() checks that the required ones are present.
   */
  private static final class SessionComponentBuilder implements SessionComponent.Builder {
    private SharedPreferences sharedPreference;

    private ApiClientComponent apiClientComponent;

    private SessionModule sessionModule;

    @Override
    public SessionComponentBuilder sharedPreference(SharedPreferences sharedPref) {
      // A null SharedPreferences is rejected immediately, not deferred to build().
      this.sharedPreference = Preconditions.checkNotNull(sharedPref);
      return this;
    }

    @Override
    public SessionComponent build() {
      // SharedPreferences and ApiClientComponent are both required, and build() fails if either
      // was never set; SessionModule is optional.
      Preconditions.checkBuilderRequirement(sharedPreference, SharedPreferences.class);
      Preconditions.checkBuilderRequirement(apiClientComponent, ApiClientComponent.class);
      // When sessionModule was not called, a new SessionModule built with no arguments is used, so
      // a module set through the builder takes precedence.
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }
      return new DaggerSessionComponent(sessionModule, apiClientComponent, sharedPreference);
    }

    @Override
    public SessionComponentBuilder apiClientComponent(ApiClientComponent apiClientComponent) {
      this.apiClientComponent = Preconditions.checkNotNull(apiClientComponent);
      return this;
    }

    @Override
    public SessionComponentBuilder sessionModule(SessionModule sessionModule) {
      // A null module is refused here, so build() only falls back to the default when this method
      // was never called.
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }
  }
}
