/*
 * Holds one hourly forecast entry (weather type, temperature and a date-hour string), bound by
 * @SerializedName to snake_case JSON keys for Gson. Fields start null and stay null when their key
 * is absent. Chaining methods, getters and setters write or read the same three fields that
 * equals, hashCode and toString use.
 */
package com.zenvitec.weather.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class V1HourlyForecastWeather {
  /**
   * Decoded by V1WeatherType.Adapter, which yields null for a string matching no constant.
   */
  @SerializedName("weather_type")
  private V1WeatherType weatherType = null;

  @SerializedName("temperature")
  private Float temperature = null;

  /**
   * Stored exactly as the JSON string; this class never parses or validates it.
   */
  @SerializedName("date_hour")
  private String dateHour = null;

  public V1HourlyForecastWeather weatherType(V1WeatherType weatherType) {
    this.weatherType = weatherType;
    return this;
  }


  /**
   * Get weatherType
   * @return weatherType
  **/
  @ApiModelProperty(value = "")
  public V1WeatherType getWeatherType() {
    return weatherType;
  }

  public void setWeatherType(V1WeatherType weatherType) {
    this.weatherType = weatherType;
  }

  public V1HourlyForecastWeather temperature(Float temperature) {
    this.temperature = temperature;
    return this;
  }


  /**
   * Get temperature
   * @return temperature
  **/
  @ApiModelProperty(value = "")
  public Float getTemperature() {
    return temperature;
  }

  public void setTemperature(Float temperature) {
    this.temperature = temperature;
  }

  /**
   * Returns this, so it can end a chain, e.g. new
   * V1HourlyForecastWeather().temperature(18f).dateHour(text).
   */
  public V1HourlyForecastWeather dateHour(String dateHour) {
    this.dateHour = dateHour;
    return this;
  }


  /**
   * Get dateHour
   * @return dateHour
  **/
  @ApiModelProperty(value = "")
  public String getDateHour() {
    return dateHour;
  }

  public void setDateHour(String dateHour) {
    this.dateHour = dateHour;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    V1HourlyForecastWeather V1HourlyForecastWeather = (V1HourlyForecastWeather) o;
    // Compares the three fields null-safely; temperature uses Float.equals, so 20.0f matches 20.0f
    // and NaN also equals NaN.
    return Objects.equals(this.weatherType, V1HourlyForecastWeather.weatherType) &&
        Objects.equals(this.temperature, V1HourlyForecastWeather.temperature) &&
        Objects.equals(this.dateHour, V1HourlyForecastWeather.dateHour);
  }

  @Override
  public int hashCode() {
    return Objects.hash(weatherType, temperature, dateHour);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class V1HourlyForecastWeather {\n");
    
    sb.append("    weatherType: ").append(toIndentedString(weatherType)).append("\n");
    sb.append("    temperature: ").append(toIndentedString(temperature)).append("\n");
    sb.append("    dateHour: ").append(toIndentedString(dateHour)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the word null for an unset field; otherwise indents every line after the first by
    // four spaces.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
