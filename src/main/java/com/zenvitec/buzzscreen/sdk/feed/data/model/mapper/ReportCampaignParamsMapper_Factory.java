package com.zenvitec.buzzscreen.sdk.feed.data.model.mapper;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link ReportCampaignParamsMapper}.
 */
public final class ReportCampaignParamsMapper_Factory implements Factory<ReportCampaignParamsMapper> {
  /**
   * No caching happens here, so get() returns a fresh mapper on every call.
   */
  @Override
  public ReportCampaignParamsMapper get() {
    return newInstance();
  }

  /**
   * Returns the shared factory instance.
   */
  public static ReportCampaignParamsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Always returns a new instance.
   */
  public static ReportCampaignParamsMapper newInstance() {
    return new ReportCampaignParamsMapper();
  }

  /**
   * The holder idiom gives one shared factory, created on first use.
   */
  private static final class InstanceHolder {
    private static final ReportCampaignParamsMapper_Factory INSTANCE = new ReportCampaignParamsMapper_Factory();
  }
}
