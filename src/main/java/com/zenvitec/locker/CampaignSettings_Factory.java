/*
 * Dagger Factory for CampaignSettings. A single factory instance is created lazily in a holder
 * class, while get() builds a new CampaignSettings on every call; keeping one instance per scope
 * is left to the component.
 */
package com.zenvitec.locker;

import dagger.internal.Factory;

public final class CampaignSettings_Factory implements Factory<CampaignSettings> {
  @Override
  public CampaignSettings get() {
    return newInstance();
  }

  public static CampaignSettings_Factory create() {
    return SingletonHolder.INSTANCE;
  }

  public static CampaignSettings newInstance() {
    return new CampaignSettings();
  }

  private static final class SingletonHolder {
    private static final CampaignSettings_Factory INSTANCE = new CampaignSettings_Factory();
  }
}
