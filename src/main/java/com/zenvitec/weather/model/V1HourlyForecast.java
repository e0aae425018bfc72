/*
 * Wraps a list of hourly forecast records and a url string, which Gson maps to the JSON keys
 * forecasts and url. The list stays null until addForecastsItem creates an ArrayList, or until a
 * list is supplied through forecasts or setForecasts, which keep the given reference. equals,
 * hashCode and toString cover both fields.
 */
package com.zenvitec.weather.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * V1HourlyForecast
 */
public class V1HourlyForecast {
  @SerializedName("forecasts")
  private List<V1HourlyForecastWeather> forecasts = null;

  @SerializedName("url")
  private String url = null;

  public V1HourlyForecast forecasts(List<V1HourlyForecastWeather> forecasts) {
    this.forecasts = forecasts;
    return this;
  }

  public V1HourlyForecast addForecastsItem(V1HourlyForecastWeather forecastsItem) {
    // Without this null check, the first add on a fresh record would throw NullPointerException;
    // once created, the same list receives every later item.
    if (this.forecasts == null) {
      this.forecasts = new ArrayList<V1HourlyForecastWeather>();
    }
    this.forecasts.add(forecastsItem);
    return this;
  }


  /**
   * Get forecasts
   * @return forecasts
  **/
  @ApiModelProperty(value = "")
  public List<V1HourlyForecastWeather> getForecasts() {
    return forecasts;
  }

  public void setForecasts(List<V1HourlyForecastWeather> forecasts) {
    this.forecasts = forecasts;
  }

  public V1HourlyForecast url(String url) {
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
    V1HourlyForecast V1HourlyForecast = (V1HourlyForecast) o;
    return Objects.equals(this.forecasts, V1HourlyForecast.forecasts) &&
        Objects.equals(this.url, V1HourlyForecast.url);
  }

  @Override
  public int hashCode() {
    // The list's hash depends on its elements' hashes and their order, so changing an entry inside
    // the list changes this record's hash code.
    return Objects.hash(forecasts, url);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class V1HourlyForecast {\n");
    
    // A list prints as its elements between brackets, separated by commas; toIndentedString then
    // indents the newlines inside each element's own output.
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
