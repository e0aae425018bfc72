package com.zenvitec.lib.weather.weather.domain;

import com.zenvitec.lib.weather.weather.presentation.mapper.WeatherMapper;

import dagger.MembersInjector;
import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class WeatherUseCase_MembersInjector implements MembersInjector<WeatherUseCase> {
  private final Provider<WeatherRepository> repositoryProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<WeatherMapper> weatherMapperProvider;

  public WeatherUseCase_MembersInjector(Provider<WeatherRepository> repositoryProvider,
      Provider<Scheduler> mainThreadProvider, Provider<WeatherMapper> weatherMapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.weatherMapperProvider = weatherMapperProvider;
  }

  public static MembersInjector<WeatherUseCase> create(Provider<WeatherRepository> repositoryProvider,
      Provider<Scheduler> mainThreadProvider, Provider<WeatherMapper> weatherMapperProvider) {
    return new WeatherUseCase_MembersInjector(repositoryProvider, mainThreadProvider, weatherMapperProvider);
  }

  @Override
  public void injectMembers(WeatherUseCase instance) {
    injectRepository(instance, repositoryProvider.get());
    injectMainThread(instance, mainThreadProvider.get());
    injectWeatherMapper(instance, weatherMapperProvider.get());
  }

  public static void injectRepository(WeatherUseCase instance, WeatherRepository repository) {
    instance.repository = repository;
  }

  public static void injectMainThread(WeatherUseCase instance, Scheduler mainThread) {
    instance.mainThread = mainThread;
  }

  public static void injectWeatherMapper(WeatherUseCase instance, WeatherMapper weatherMapper) {
    instance.weatherMapper = weatherMapper;
  }
}
