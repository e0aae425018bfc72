package com.zenvitec.buzzscreen.sdk.privacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for PrivacyPolicyMapper: a new instance on each get.
 */
public final class PrivacyPolicyMapper_Factory implements Factory<PrivacyPolicyMapper> {
  private final Provider<PrivacyPolicyTranslationMapper> privacyPolicyTranslationMapperProvider;

  public PrivacyPolicyMapper_Factory(Provider<PrivacyPolicyTranslationMapper> privacyPolicyTranslationMapperProvider) {
    this.privacyPolicyTranslationMapperProvider = privacyPolicyTranslationMapperProvider;
  }

  @Override
  public PrivacyPolicyMapper get() {
    return newInstance(privacyPolicyTranslationMapperProvider.get());
  }

  public static PrivacyPolicyMapper_Factory create(Provider<PrivacyPolicyTranslationMapper> privacyPolicyTranslationMapperProvider) {
    return new PrivacyPolicyMapper_Factory(privacyPolicyTranslationMapperProvider);
  }

  public static PrivacyPolicyMapper newInstance(PrivacyPolicyTranslationMapper privacyPolicyTranslationMapper) {
    return new PrivacyPolicyMapper(privacyPolicyTranslationMapper);
  }
}
