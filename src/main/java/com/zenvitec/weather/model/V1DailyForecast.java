/*
 * Wraps a list of per-day forecast records and a url string, which Gson maps to the JSON keys
 * forecasts and url. The list starts null. addForecastsItem creates an ArrayList on first use,
 * while forecasts and setForecasts store the caller's list reference as given. equals, hashCode
 * and toString cover both fields.
 */
package com.zenvitec.weather.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * V1DailyForecast
 */
public class V1DailyForecast {
  @SerializedName("forecasts")
  private List<V1DailyForecastWeather> forecasts = null;

  @SerializedName("url")
  private String url = null;

  public V1DailyForecast forecasts(List<V1DailyForecastWeather> forecasts) {
    this.forecasts = forecasts;
    return this;
  }

  public V1DailyForecast addForecastsItem(V1DailyForecastWeather forecastsItem) {
    // Lazily creates the list, so adding to a record whose list is still null (as after
    // construction or an absent JSON key) doesn't throw; a list set earlier is appended to in
    // place.
    if (this.forecasts == null) {
      this.forecasts = new ArrayList<V1DailyForecastWeather>();
    }
    this.forecasts.add(forecastsItem);
    return this;
  }


  /**
   * Get forecasts
   * @return forecasts
  **/
  @ApiModelProperty(value = "")
  public List<V1DailyForecastWeather> getForecasts() {
    return forecasts;
  }

  public void setForecasts(List<V1DailyForecastWeather> forecasts) {
    this.forecasts = forecasts;
  }

  public V1DailyForecast url(String url) {
    this.url = url;
    return this;
  }


  /**
   * Get url
   * @return url
  **/
  @ApiModelProperty(value = "")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    V1DailyForecast V1DailyForecast = (V1DailyForecast) o;
    // List equality goes element by element through each V1DailyForecastWeather's equals, so order
    // matters, and a null list does not equal an empty one.
    return Objects.equals(this.forecasts, V1DailyForecast.forecasts) &&
        Objects.equals(this.url, V1DailyForecast.url);
  }

  @Override
  public int hashCode() {
    return Objects.hash(forecasts, url);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class V1DailyForecast {\n");
    
    sb.append("    forecasts: ").append(toIndentedString(forecasts)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
