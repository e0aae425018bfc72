package com.zenvitec.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** V1SearchLocationsResponse */
public class V1SearchLocationsResponse {
  @SerializedName("locations")
  private List<V1Location> locations = null;

  public List<V1Location> getLocations() {
    return locations == null ? new ArrayList<V1Location>() : locations;
  }

  public void setLocations(List<V1Location> locations) {
    this.locations = locations;
  }
}
