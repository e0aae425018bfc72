package com.zenvitec.buzzscreen.sdk.di;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that builds the SDK's Retrofit through NetworkModule.
 */
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Context> contextProvider;

  private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

  public NetworkModule_ProvideRetrofitFactory(Provider<Context> contextProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    this.contextProvider = contextProvider;
    this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
  }

  public static NetworkModule_ProvideRetrofitFactory create(Provider<Context> contextProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    return new NetworkModule_ProvideRetrofitFactory(contextProvider, privacyPreferenceStoreProvider);
  }

  public static Retrofit provideRetrofit(Context context, PrivacyPreferenceStore privacyPreferenceStore) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideRetrofit(context, privacyPreferenceStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(contextProvider.get(), privacyPreferenceStoreProvider.get());
  }
}
