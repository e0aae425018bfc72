/*
 * Holds one day's forecast entry: weather type, minimum and maximum temperature, air quality and a
 * day string, each bound by @SerializedName to a snake_case JSON key for Gson. All fields start
 * null, so keys missing from the JSON stay null. Each field has a chaining method returning this,
 * plus a getter and setter. equals, hashCode and toString read the same five fields.
 */
package com.zenvitec.weather.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class V1DailyForecastWeather {
  /**
   * Converted through V1WeatherType.Adapter, so a JSON string matching no constant leaves null
   * here.
   */
  @SerializedName("weather_type")
  private V1WeatherType weatherType = null;

  @SerializedName("min_temperature")
  private Float minTemperature = null;

  @SerializedName("max_temperature")
  private Float maxTemperature = null;

  @SerializedName("air_quality")
  private Integer airQuality = null;

  /**
   * Kept as the raw JSON string; no date parsing or format check happens in this class.
   */
  @SerializedName("day")
  private String day = null;

  public V1DailyForecastWeather weatherType(V1WeatherType weatherType) {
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

  /**
   * Like the other chaining methods, this assigns and returns this, so an entry can be built in
   * one expression, e.g. new V1DailyForecastWeather().minTemperature(3f).maxTemperature(11f).
   */
  public V1DailyForecastWeather minTemperature(Float minTemperature) {
    this.minTemperature = minTemperature;
    return this;
  }


  /**
   * Get minTemperature
   * @return minTemperature
  **/
  @ApiModelProperty(value = "")
  public Float getMinTemperature() {
    return minTemperature;
  }

  public void setMinTemperature(Float minTemperature) {
    this.minTemperature = minTemperature;
  }

  public V1DailyForecastWeather maxTemperature(Float maxTemperature) {
    this.maxTemperature = maxTemperature;
    return this;
  }


  /**
   * Get maxTemperature
   * @return maxTemperature
  **/
  @ApiModelProperty(value = "")
  public Float getMaxTemperature() {
    return maxTemperature;
  }

  public void setMaxTemperature(Float maxTemperature) {
    this.maxTemperature = maxTemperature;
  }

  public V1DailyForecastWeather airQuality(Integer airQuality) {
    this.airQuality = airQuality;
    return this;
  }


  /**
   * Get airQuality
   * @return airQuality
  **/
  @ApiModelProperty(value = "")
  public Integer getAirQuality() {
    return airQuality;
  }

  public void setAirQuality(Integer airQuality) {
    this.airQuality = airQuality;
  }

  public V1DailyForecastWeather day(String day) {
    this.day = day;
    return this;
  }


  /**
   * Get day
   * @return day
  **/
  @ApiModelProperty(value = "")
  public String getDay() {
    return day;
  }

  public void setDay(String day) {
    this.day = day;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison rejects null and any other class, subclasses included, before the
    // cast below.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    V1DailyForecastWeather V1DailyForecastWeather = (V1DailyForecastWeather) o;
    // Null-safe field-by-field comparison; two entries with all five fields null are equal.
    return Objects.equals(this.weatherType, V1DailyForecastWeather.weatherType) &&
        Objects.equals(this.minTemperature, V1DailyForecastWeather.minTemperature) &&
        Objects.equals(this.maxTemperature, V1DailyForecastWeather.maxTemperature) &&
        Objects.equals(this.airQuality, V1DailyForecastWeather.airQuality) &&
        Objects.equals(this.day, V1DailyForecastWeather.day);
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, so equal entries share a hash code and collapse to one
    // element in a HashSet.
    return Objects.hash(weatherType, minTemperature, maxTemperature, airQuality, day);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class V1DailyForecastWeather {\n");
    
    sb.append("    weatherType: ").append(toIndentedString(weatherType)).append("\n");
    sb.append("    minTemperature: ").append(toIndentedString(minTemperature)).append("\n");
    sb.append("    maxTemperature: ").append(toIndentedString(maxTemperature)).append("\n");
    sb.append("    airQuality: ").append(toIndentedString(airQuality)).append("\n");
    sb.append("    day: ").append(toIndentedString(day)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Nulls print literally as null; in any other value each newline gains four spaces after it,
    // e.g. "x\ny" becomes "x\n    y".
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
