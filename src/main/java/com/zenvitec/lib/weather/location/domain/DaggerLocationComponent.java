/*
 * Implements LocationComponent by wiring a LocationUseCase from a single LocationModule. Builder
 * requires the module before build(), and inject then fills the use case's repository, mapper and
 * main-thread scheduler. The repository is assembled by hand on each injection: storage from the
 * module's preferences, then a LocationDataSourceImpl from storage plus the API, language, country
 * and IO scheduler, then LocationRepositoryImpl around it. Module methods are reached through the
 * factories' static helpers, so no factory objects or Providers are created and nothing is cached
 * between injections.
 */
package com.zenvitec.lib.weather.location.domain;

import com.zenvitec.lib.weather.location.data.LocationModule;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideCountryFactory;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideIoSchedulerFactory;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideLanguageFactory;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideLocationMapperFactory;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideMainThreadFactory;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideSharedPreferenceFactory;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideWeatherServiceApiFactory;
import com.zenvitec.lib.weather.location.data.LocationRepositoryImpl;
import com.zenvitec.lib.weather.location.data.datasource.LocationDataSourceImpl;
import com.zenvitec.lib.weather.location.data.datasource.LocationStorageImpl;

import dagger.internal.Preconditions;

public final class DaggerLocationComponent implements LocationComponent {
  /**
   * This is the component's only state; every dependency is derived from it at injection time.
   */
  private final LocationModule locationModule;

  private DaggerLocationComponent(LocationModule locationModule) {
    this.locationModule = locationModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(LocationUseCase luc) {
    injectLocationUseCase(luc);
  }

  private LocationUseCase injectLocationUseCase(LocationUseCase instance) {
    // The repository is built first, so a null from any data-side module method throws before the
    // mapper or scheduler are set. A failure in a later step leaves the instance partly injected.
    LocationUseCase_MembersInjector.injectRepository(instance, getLocationRepository());
    LocationUseCase_MembersInjector.injectLocationMapper(instance, LocationModule_ProvideLocationMapperFactory.provideLocationMapper(locationModule));
    LocationUseCase_MembersInjector.injectMainThread(instance, LocationModule_ProvideMainThreadFactory.provideMainThread(locationModule));
    return instance;
  }

  /**
   * Constructs a new data source on every call, and through getLocationStorage a new storage
   * object as well. Arguments follow the constructor's order, with language before country.
   */
  private LocationDataSourceImpl getLocationDataSource() {
    return new LocationDataSourceImpl(getLocationStorage(), LocationModule_ProvideWeatherServiceApiFactory.provideWeatherServiceApi(locationModule), LocationModule_ProvideLanguageFactory.provideLanguage(locationModule), LocationModule_ProvideCountryFactory.provideCountry(locationModule), LocationModule_ProvideIoSchedulerFactory.provideIoScheduler(locationModule));
  }

  private LocationStorageImpl getLocationStorage() {
    return new LocationStorageImpl(LocationModule_ProvideSharedPreferenceFactory.provideSharedPreference(locationModule));
  }

  private LocationRepositoryImpl getLocationRepository() {
    return new LocationRepositoryImpl(getLocationDataSource());
  }

  public static final class Builder {
    private LocationModule locationModule;

    private Builder() {
    }

    public Builder locationModule(LocationModule module) {
      // A null module is rejected immediately, so build() fails only when this setter was never
      // called.
      locationModule = Preconditions.checkNotNull(module);
      return this;
    }

    public LocationComponent build() {
      // Throws IllegalStateException naming LocationModule if locationModule() was skipped.
      Preconditions.checkBuilderRequirement(locationModule, LocationModule.class);
      return new DaggerLocationComponent(locationModule);
    }
  }
}
