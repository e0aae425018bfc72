package com.zenvitec.lib.weather.weather.domain;

import com.zenvitec.lib.weather.weather.data.WeatherModule;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideCurrentWeatherMapperFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideDailyWeatherMapperFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideHourlyWeatherMapperFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideIoSchedulerFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideLanguageFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideMainThreadFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideWeatherMapperFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideWeatherServiceApiFactory;
import com.zenvitec.lib.weather.weather.data.WeatherRepositoryImpl;
import com.zenvitec.lib.weather.weather.data.datasource.WeatherDataSourceImpl;

import dagger.internal.Preconditions;

public final class DaggerWeatherComponent implements WeatherComponent {
  private final WeatherModule weatherModule;

  private DaggerWeatherComponent(WeatherModule weatherModuleParam) {
    this.weatherModule = weatherModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private WeatherDataSourceImpl getWeatherDataSourceImpl() {
    return new WeatherDataSourceImpl(
        WeatherModule_ProvideWeatherServiceApiFactory.provideWeatherServiceApi(weatherModule),
        WeatherModule_ProvideCurrentWeatherMapperFactory.provideCurrentWeatherMapper(weatherModule),
        WeatherModule_ProvideHourlyWeatherMapperFactory.provideHourlyWeatherMapper(weatherModule),
        WeatherModule_ProvideDailyWeatherMapperFactory.provideDailyWeatherMapper(weatherModule),
        WeatherModule_ProvideLanguageFactory.provideLanguage(weatherModule),
        WeatherModule_ProvideIoSchedulerFactory.provideIoScheduler(weatherModule));
  }

  private WeatherRepositoryImpl getWeatherRepositoryImpl() {
    return new WeatherRepositoryImpl(getWeatherDataSourceImpl());
  }

  @Override
  public void inject(WeatherUseCase weatherUseCase) {
    injectWeatherUseCase(weatherUseCase);
  }

  private WeatherUseCase injectWeatherUseCase(WeatherUseCase instance) {
    WeatherUseCase_MembersInjector.injectRepository(instance, getWeatherRepositoryImpl());
    WeatherUseCase_MembersInjector.injectMainThread(instance, WeatherModule_ProvideMainThreadFactory.provideMainThread(weatherModule));
    WeatherUseCase_MembersInjector.injectWeatherMapper(instance, WeatherModule_ProvideWeatherMapperFactory.provideWeatherMapper(weatherModule));
    return instance;
  }

  public static final class Builder {
    private WeatherModule weatherModule;

    private Builder() {
    }

    public Builder weatherModule(WeatherModule weatherModule) {
      this.weatherModule = Preconditions.checkNotNull(weatherModule);
      return this;
    }

    public WeatherComponent build() {
      Preconditions.checkBuilderRequirement(weatherModule, WeatherModule.class);
      return new DaggerWeatherComponent(weatherModule);
    }
  }
}
