/*
 * Two config kinds, each carrying the lower-case string returned by getValue.
 */
package com.zenvitec.buzzscreen.sdk.feed.model;

public enum FeedConfigType {
  CHANNEL("channel"),
  CAMPAIGN("campaign");

  FeedConfigType(String s) {
    this.value = s;
  }
  private String value;

  public String getValue() {
    return value;
  }
}
