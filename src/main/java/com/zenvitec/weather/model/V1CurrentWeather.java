/*
 * Holds one current-weather record that Gson fills from or writes to JSON, mapping each snake_case
 * key named in a @SerializedName annotation onto a camelCase field. Every field is a boxed type or
 * reference starting at null, so a key absent from the JSON leaves its field null rather than
 * zero. Each field has a fluent method that sets it and returns this for chaining, plus a plain
 * getter and setter. equals, hashCode and toString all read the same eight fields, so they stay
 * consistent with one another.
 */
package com.zenvitec.weather.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class V1CurrentWeather {
  /**
   * Read and written through V1WeatherType's own Gson adapter, which maps the JSON string to a
   * constant by exact match.
   */
  @SerializedName("weather_type")
  private V1WeatherType weatherType = null;

  @SerializedName("temperature")
  private Float temperature = null;

  @SerializedName("min_temperature")
  private Float minTemperature = null;

  @SerializedName("max_temperature")
  private Float maxTemperature = null;

  /**
   * Held as a whole number, unlike the Float measurement fields.
   */
  @SerializedName("air_quality")
  private Integer airQuality = null;

  @SerializedName("precipitation")
  private Float precipitation = null;

  @SerializedName("temperature_departure")
  private Float temperatureDeparture = null;

  @SerializedName("description")
  private String description = null;

  /**
   * Fluent variant of setWeatherType: it makes the same assignment but returns this, so calls
   * chain, e.g. new V1CurrentWeather().weatherType(V1WeatherType.SUNNY).temperature(21.5f).
   */
  public V1CurrentWeather weatherType(V1WeatherType weatherType) {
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

  public V1CurrentWeather temperature(Float temperature) {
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

  public V1CurrentWeather minTemperature(Float minTemperature) {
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

  public V1CurrentWeather maxTemperature(Float maxTemperature) {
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

  public V1CurrentWeather airQuality(Integer airQuality) {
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

  public V1CurrentWeather precipitation(Float precipitation) {
    this.precipitation = precipitation;
    return this;
  }


  /**
   * Get precipitation
   * @return precipitation
  **/
  @ApiModelProperty(value = "")
  public Float getPrecipitation() {
    return precipitation;
  }

  public void setPrecipitation(Float precipitation) {
    this.precipitation = precipitation;
  }

  public V1CurrentWeather temperatureDeparture(Float temperatureDeparture) {
    this.temperatureDeparture = temperatureDeparture;
    return this;
  }


  /**
   * Get temperatureDeparture
   * @return temperatureDeparture
  **/
  @ApiModelProperty(value = "")
  public Float getTemperatureDeparture() {
    return temperatureDeparture;
  }

  public void setTemperatureDeparture(Float temperatureDeparture) {
    this.temperatureDeparture = temperatureDeparture;
  }

  public V1CurrentWeather description(String description) {
    this.description = description;
    return this;
  }


  /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // V1CurrentWeather, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    V1CurrentWeather V1CurrentWeather = (V1CurrentWeather) o;
    // Objects.equals treats two null fields as equal, so two freshly constructed records compare
    // equal. Float fields compare through Float.equals, where NaN equals NaN but 0.0f and -0.0f
    // differ.
    return Objects.equals(this.weatherType, V1CurrentWeather.weatherType) &&
        Objects.equals(this.temperature, V1CurrentWeather.temperature) &&
        Objects.equals(this.minTemperature, V1CurrentWeather.minTemperature) &&
        Objects.equals(this.maxTemperature, V1CurrentWeather.maxTemperature) &&
        Objects.equals(this.airQuality, V1CurrentWeather.airQuality) &&
        Objects.equals(this.precipitation, V1CurrentWeather.precipitation) &&
        Objects.equals(this.temperatureDeparture, V1CurrentWeather.temperatureDeparture) &&
        Objects.equals(this.description, V1CurrentWeather.description);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, which keeps equal records on equal hash
    // codes; a null field hashes as 0 inside Objects.hash.
    return Objects.hash(weatherType, temperature, minTemperature, maxTemperature, airQuality, precipitation, temperatureDeparture, description);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class V1CurrentWeather {\n");
    
    // Each value passes through toIndentedString, so a multi-line nested toString stays indented
    // under its label.
    sb.append("    weatherType: ").append(toIndentedString(weatherType)).append("\n");
    sb.append("    temperature: ").append(toIndentedString(temperature)).append("\n");
    sb.append("    minTemperature: ").append(toIndentedString(minTemperature)).append("\n");
    sb.append("    maxTemperature: ").append(toIndentedString(maxTemperature)).append("\n");
    sb.append("    airQuality: ").append(toIndentedString(airQuality)).append("\n");
    sb.append("    precipitation: ").append(toIndentedString(precipitation)).append("\n");
    sb.append("    temperatureDeparture: ").append(toIndentedString(temperatureDeparture)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of throwing from o.toString().
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces: a value printing as "a\nb" becomes "a\n
    // b", so the first line follows the label and the rest line up beneath it.
    return o.toString().replace("\n", "\n    ");
  }

}
