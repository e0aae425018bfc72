/*
 * Dagger factory for PreferenceStore, built through its injected one-argument constructor, which
 * uses the "BuzzScreen" preferences file. get asks contextProvider for a Context on each call and
 * hands it to newInstance, which creates a new store every time.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceStore_Factory implements Factory<PreferenceStore> {
  private final Provider<Context> contextProvider;

  public PreferenceStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStore get() {
    return newInstance(contextProvider.get());
  }

  public static PreferenceStore_Factory create(Provider<Context> contextProvider) {
    return new PreferenceStore_Factory(contextProvider);
  }

  public static PreferenceStore newInstance(Context context) {
    return new PreferenceStore(context);
  }
}
