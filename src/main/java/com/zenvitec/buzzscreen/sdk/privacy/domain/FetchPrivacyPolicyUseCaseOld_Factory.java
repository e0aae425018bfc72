/*
 * Dagger factory that builds FetchPrivacyPolicyUseCaseOld from a Context held behind a Provider;
 * get() asks the provider for a Context on every call and passes it to newInstance, so each get()
 * constructs a new use case.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPrivacyPolicyUseCaseOld_Factory implements Factory<FetchPrivacyPolicyUseCaseOld> {
  private final Provider<Context> contextProvider;

  public FetchPrivacyPolicyUseCaseOld_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FetchPrivacyPolicyUseCaseOld get() {
    return newInstance(contextProvider.get());
  }

  public static FetchPrivacyPolicyUseCaseOld_Factory create(Provider<Context> contextProvider) {
    return new FetchPrivacyPolicyUseCaseOld_Factory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context and do not need the Provider indirection.
   */
  public static FetchPrivacyPolicyUseCaseOld newInstance(Context context) {
    return new FetchPrivacyPolicyUseCaseOld(context);
  }
}
