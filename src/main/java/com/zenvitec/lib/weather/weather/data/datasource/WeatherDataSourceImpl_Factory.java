/*
 * Builds a WeatherDataSourceImpl from six providers: the weather service API, the current, hourly
 * and daily mappers, a language String and a Scheduler. The constructor only stores the providers,
 * and nothing is resolved until get(). get() pulls one value from each provider and passes them,
 * in the same order, through newInstance() to the WeatherDataSourceImpl constructor. create() is a
 * static alias for the constructor.
 */
package com.zenvitec.lib.weather.weather.data.datasource;

import com.zenvitec.lib.weather.weather.data.mapper.CurrentWeatherMapper;
import com.zenvitec.lib.weather.weather.data.mapper.DailyForecastMapper;
import com.zenvitec.lib.weather.weather.data.mapper.HourlyForecastMapper;
import com.zenvitec.weather.api.WeatherServiceApi;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class WeatherDataSourceImpl_Factory implements Factory<WeatherDataSourceImpl> {
  /**
   * The dependencies are held as providers rather than values. Each get() resolves them anew, and
   * a failing provider surfaces only when a data source is requested.
   */
  private final Provider<WeatherServiceApi> weatherServiceApiProvider;

  private final Provider<CurrentWeatherMapper> currentWeatherMapperProvider;

  private final Provider<HourlyForecastMapper> hourlyForecastMapperProvider;

  private final Provider<DailyForecastMapper> dailyForecastMapperProvider;

  /**
   * This is the only String dependency. Its value is passed through unchanged as the language
   * argument.
   */
  private final Provider<String> languageProvider;

  /**
   * A single Scheduler is passed to the data source. This factory's code does not show whether it
   * is the IO or the main-thread one.
   */
  private final Provider<Scheduler> schedulerProvider;

  public WeatherDataSourceImpl_Factory(Provider<WeatherServiceApi> weatherServiceApiProvider,
                                       Provider<CurrentWeatherMapper> currentWeatherMapperProvider,
                                       Provider<HourlyForecastMapper> hourlyForecastMapperProvider,
                                       Provider<DailyForecastMapper> dailyForecastMapperProvider,
                                       Provider<String> languageProvider,
                                       Provider<Scheduler> schedulerProvider) {
    this.weatherServiceApiProvider = weatherServiceApiProvider;
    this.currentWeatherMapperProvider = currentWeatherMapperProvider;
    this.hourlyForecastMapperProvider = hourlyForecastMapperProvider;
    this.dailyForecastMapperProvider = dailyForecastMapperProvider;
    this.languageProvider = languageProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public WeatherDataSourceImpl get() {
    // Java evaluates these arguments left to right. If one provider throws, no data source is
    // created, and the providers after it are not called.
    return newInstance(weatherServiceApiProvider.get(), currentWeatherMapperProvider.get(), hourlyForecastMapperProvider.get(), dailyForecastMapperProvider.get(), languageProvider.get(), schedulerProvider.get());
  }

  public static WeatherDataSourceImpl_Factory create(
          Provider<WeatherServiceApi> weatherServiceApiProvider,
          Provider<CurrentWeatherMapper> currentWeatherMapperProvider,
          Provider<HourlyForecastMapper> hourlyForecastMapperProvider,
          Provider<DailyForecastMapper> dailyForecastMapperProvider,
          Provider<String> languageProvider,
          Provider<Scheduler> schedulerProvider) {
    return new WeatherDataSourceImpl_Factory(weatherServiceApiProvider, currentWeatherMapperProvider, hourlyForecastMapperProvider, dailyForecastMapperProvider, languageProvider, schedulerProvider);
  }

  public static WeatherDataSourceImpl newInstance(WeatherServiceApi weatherServiceApi,
                                                  CurrentWeatherMapper currentWeatherMapper,
                                                  HourlyForecastMapper hourlyForecastMapper,
                                                  DailyForecastMapper dailyForecastMapper,
                                                  String language,
                                                  Scheduler scheduler) {
    return new WeatherDataSourceImpl(weatherServiceApi, currentWeatherMapper, hourlyForecastMapper, dailyForecastMapper, language, scheduler);
  }
}
