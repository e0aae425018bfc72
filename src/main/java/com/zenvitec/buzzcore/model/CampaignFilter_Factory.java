/*
 * Supplies CampaignFilter instances for dependency injection. get() takes a Context from the
 * provider and calls the injected constructor, creating a new filter on each call.
 */
package com.zenvitec.buzzcore.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignFilter_Factory implements Factory<CampaignFilter> {
  private final Provider<Context> contextProvider;

  public CampaignFilter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CampaignFilter get() {
    return newInstance(contextProvider.get());
  }

  public static CampaignFilter_Factory create(Provider<Context> contextProvider) {
    return new CampaignFilter_Factory(contextProvider);
  }

  public static CampaignFilter newInstance(Context context) {
    return new CampaignFilter(context);
  }
}
