/*
 * Enumerates the weather conditions a JSON string may name, and each constant carries a value
 * string identical to its own name. The nested Adapter, attached with @JsonAdapter, makes Gson
 * write a constant as its value string. When reading, Gson passes the string to fromValue, which
 * scans the constants in declaration order for an exact match.
 */
package com.zenvitec.weather.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets V1WeatherType
 */
@JsonAdapter(V1WeatherType.Adapter.class)
public enum V1WeatherType {
  /**
   * NULL is an ordinary constant whose value is the string "NULL"; it is distinct from Java null,
   * which fromValue returns for unmatched text.
   */
  NULL("NULL"),

  SUNNY("SUNNY"),

  MOSTLY_SUNNY("MOSTLY_SUNNY"),

  PARTLY_SUNNY("PARTLY_SUNNY"),

  INTERMITTENT_CLOUDS("INTERMITTENT_CLOUDS"),

  HAZY_SUNSHINE("HAZY_SUNSHINE"),

  MOSTLY_CLOUDY("MOSTLY_CLOUDY"),

  CLOUDY("CLOUDY"),

  DREARY_OVERCAST("DREARY_OVERCAST"),

  FOG("FOG"),

  SHOWERS("SHOWERS"),

  MOSTLY_CLOUDY_W_SHOWERS("MOSTLY_CLOUDY_W_SHOWERS"),

  PARTLY_SUNNY_W_SHOWERS("PARTLY_SUNNY_W_SHOWERS"),

  T_STORMS("T_STORMS"),

  MOSTLY_CLOUDY_W_T_STORMS("MOSTLY_CLOUDY_W_T_STORMS"),

  PARTLY_SUNNY_W_T_STORMS("PARTLY_SUNNY_W_T_STORMS"),

  RAIN("RAIN"),

  FLURRIES("FLURRIES"),

  MOSTLY_CLOUDY_W_FLURRIES("MOSTLY_CLOUDY_W_FLURRIES"),

  PARTLY_SUNNY_W_FLURRIES("PARTLY_SUNNY_W_FLURRIES"),

  SNOW("SNOW"),

  MOSTLY_CLOUDY_W_SNOW("MOSTLY_CLOUDY_W_SNOW"),

  ICE("ICE"),

  SLEET("SLEET"),

  FREEZING_RAIN("FREEZING_RAIN"),

  RAIN_AND_SNOW("RAIN_AND_SNOW"),

  HOT("HOT"),

  COLD("COLD"),

  WINDY("WINDY"),

  CLEAR("CLEAR"),

  MOSTLY_CLEAR("MOSTLY_CLEAR"),

  PARTLY_CLOUDY("PARTLY_CLOUDY"),

  INTERMITTENT_CLOUDS_NIGHT("INTERMITTENT_CLOUDS_NIGHT"),

  HAZY_MOONLIGHT("HAZY_MOONLIGHT"),

  MOSTLY_CLOUDY_NIGHT("MOSTLY_CLOUDY_NIGHT"),

  PARTLY_CLOUDY_W_SHOWERS("PARTLY_CLOUDY_W_SHOWERS"),

  MOSTLY_CLOUDY_W_SHOWERS_NIGHT("MOSTLY_CLOUDY_W_SHOWERS_NIGHT"),

  PARTLY_CLOUDY_W_T_STORMS("PARTLY_CLOUDY_W_T_STORMS"),

  MOSTLY_CLOUDY_W_T_STORMS_NIGHT("MOSTLY_CLOUDY_W_T_STORMS_NIGHT"),

  MOSTLY_CLOUDY_W_FLURRIES_NIGHT("MOSTLY_CLOUDY_W_FLURRIES_NIGHT"),

  MOSTLY_CLOUDY_W_SNOW_NIGHT("MOSTLY_CLOUDY_W_SNOW_NIGHT");

  private String value;

  V1WeatherType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Linear scan over values(); matching is exact and case-sensitive, so "SUNNY" yields SUNNY,
   * while "sunny" or a null argument yields null rather than an exception.
   */
  public static V1WeatherType fromValue(String text) {
    for (V1WeatherType b : V1WeatherType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<V1WeatherType> {
    @Override
    public void write(final JsonWriter jsonWriter, final V1WeatherType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public V1WeatherType read(final JsonReader jsonReader) throws IOException {
      // An unknown string does not fail here; fromValue turns it into null, so the model field
      // simply stays null.
      String value = jsonReader.nextString();
      return V1WeatherType.fromValue(String.valueOf(value));
    }
  }
}
