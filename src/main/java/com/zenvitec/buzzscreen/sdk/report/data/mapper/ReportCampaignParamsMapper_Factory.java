/*
 * Dagger factory that returns a new ReportCampaignParamsMapper from each get(), while the factory
 * itself is one shared instance reached through create().
 */
package com.zenvitec.buzzscreen.sdk.report.data.mapper;

import dagger.internal.Factory;

public final class ReportCampaignParamsMapper_Factory implements Factory<ReportCampaignParamsMapper> {
  @Override
  public ReportCampaignParamsMapper get() {
    return newInstance();
  }

  public static ReportCampaignParamsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReportCampaignParamsMapper newInstance() {
    return new ReportCampaignParamsMapper();
  }

  /**
   * The nested holder delays building the shared factory until create() first reads INSTANCE, and
   * JVM class initialization runs that exactly once.
   */
  private static final class InstanceHolder {
    private static final ReportCampaignParamsMapper_Factory INSTANCE = new ReportCampaignParamsMapper_Factory();
  }
}
