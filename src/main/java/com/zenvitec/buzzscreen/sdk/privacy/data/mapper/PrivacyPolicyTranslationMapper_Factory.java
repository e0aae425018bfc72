package com.zenvitec.buzzscreen.sdk.privacy.data.mapper;

import dagger.internal.Factory;

/**
 * Dagger factory for PrivacyPolicyTranslationMapper: a new instance on each get.
 */
public final class PrivacyPolicyTranslationMapper_Factory implements Factory<PrivacyPolicyTranslationMapper> {
  @Override
  public PrivacyPolicyTranslationMapper get() {
    return newInstance();
  }

  public static PrivacyPolicyTranslationMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final PrivacyPolicyTranslationMapper_Factory INSTANCE = new PrivacyPolicyTranslationMapper_Factory();
  }

  public static PrivacyPolicyTranslationMapper newInstance() {
    return new PrivacyPolicyTranslationMapper();
  }
}
