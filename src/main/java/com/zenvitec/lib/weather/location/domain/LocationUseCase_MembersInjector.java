/*
 * Sets the three dependencies of LocationUseCase by direct field assignment. injectMembers
 * resolves each Provider and assigns the results in the order repository, mapper, then main-thread
 * scheduler. The static inject methods let DaggerLocationComponent assign the same fields with
 * values it built itself, without Providers.
 */
package com.zenvitec.lib.weather.location.domain;

import com.zenvitec.lib.weather.location.presentation.mapper.LocationMapper;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class LocationUseCase_MembersInjector implements MembersInjector<LocationUseCase> {
  private final Provider<LocationRepository> repositoryProvider;

  private final Provider<LocationMapper> locationMapperProvider;

  private final Provider<Scheduler> mainThreadProvider;

  public LocationUseCase_MembersInjector(Provider<LocationRepository> repositoryProvider,
      Provider<LocationMapper> locationMapperProvider, Provider<Scheduler> mainThreadProvider) {
    this.repositoryProvider = repositoryProvider;
    this.locationMapperProvider = locationMapperProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  public static MembersInjector<LocationUseCase> create(
      Provider<LocationRepository> repositoryProvider,
      Provider<LocationMapper> locationMapperProvider, Provider<Scheduler> mainThreadProvider) {
    return new LocationUseCase_MembersInjector(repositoryProvider, locationMapperProvider, mainThreadProvider);
  }

  @Override
  public void injectMembers(LocationUseCase instance) {
    // Providers are resolved on each call, so two injected use cases may receive separate
    // repository instances, depending on what the providers return.
    injectRepository(instance, repositoryProvider.get());
    injectLocationMapper(instance, locationMapperProvider.get());
    injectMainThread(instance, mainThreadProvider.get());
  }

  public static void injectRepository(LocationUseCase instance, LocationRepository repository) {
    // The field is written directly, so repository, and likewise the other two fields, must not be
    // private in LocationUseCase.
    instance.repository = repository;
  }

  public static void injectLocationMapper(LocationUseCase instance, LocationMapper locationMapper) {
    instance.locationMapper = locationMapper;
  }

  public static void injectMainThread(LocationUseCase instance, Scheduler mainThread) {
    instance.mainThread = mainThread;
  }
}
