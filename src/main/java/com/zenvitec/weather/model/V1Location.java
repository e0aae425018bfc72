package com.zenvitec.weather.model;

import com.google.gson.annotations.SerializedName;

/** V1Location: a place's display name ("city_region") and its region code. */
public class V1Location {
  @SerializedName("name")
  private String name = null;

  @SerializedName("code")
  private String code = null;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }
}
