package com.zenvitec.weather.api;

import com.zenvitec.weather.ApiClient;
import com.zenvitec.weather.ApiException;
import com.zenvitec.weather.Pair;
import com.zenvitec.weather.model.V1CurrentWeather;
import com.zenvitec.weather.model.V1DailyForecast;
import com.zenvitec.weather.model.V1HourlyForecast;
import com.zenvitec.weather.model.V1Location;
import com.zenvitec.weather.model.V1SearchLocationsResponse;

import java.util.ArrayList;
import java.util.List;

public class WeatherServiceApi {
  private ApiClient apiClient;

  public WeatherServiceApi() {
    this(new ApiClient());
  }

  public WeatherServiceApi(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  public ApiClient getApiClient() {
    return apiClient;
  }

  public void setApiClient(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  private static List<Pair> query(String... namesAndValues) {
    List<Pair> pairs = new ArrayList<>();
    for (int i = 0; i < namesAndValues.length; i += 2) {
      pairs.add(new Pair(namesAndValues[i], namesAndValues[i + 1]));
    }
    return pairs;
  }

  /** GET /v1/weather/current */
  public V1CurrentWeather getCurrentWeather(String regionCode, String language) throws ApiException {
    return apiClient.invokeAPI("GET", "/v1/weather/current", query("region_code", regionCode, "language", language), null, V1CurrentWeather.class);
  }

  /** GET /v1/weather/hourly */
  public V1HourlyForecast getHourlyForecast(String regionCode, String language, Integer maxCount) throws ApiException {
    return apiClient.invokeAPI("GET", "/v1/weather/hourly", query("region_code", regionCode, "language", language, "max_count", maxCount == null ? null : String.valueOf(maxCount)), null, V1HourlyForecast.class);
  }

  /** GET /v1/weather/daily */
  public V1DailyForecast getDailyForecast(String regionCode, String language, Integer maxCount) throws ApiException {
    return apiClient.invokeAPI("GET", "/v1/weather/daily", query("region_code", regionCode, "language", language, "max_count", maxCount == null ? null : String.valueOf(maxCount)), null, V1DailyForecast.class);
  }

  /** GET /v1/locations: places whose name matches the query. */
  public V1SearchLocationsResponse searchLocations(String query, String language, String country) throws ApiException {
    return apiClient.invokeAPI("GET", "/v1/locations", query("query", query, "language", language, "country", country), null, V1SearchLocationsResponse.class);
  }

  /** GET /v1/locations/city: the place at a position. */
  public V1Location getCity(String latitude, String longitude, String language) throws ApiException {
    return apiClient.invokeAPI("GET", "/v1/locations/city", query("latitude", latitude, "longitude", longitude, "language", language), null, V1Location.class);
  }
}
