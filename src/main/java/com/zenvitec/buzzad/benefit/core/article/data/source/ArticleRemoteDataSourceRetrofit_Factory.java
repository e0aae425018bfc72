/*
 * Creates ArticleRemoteDataSourceRetrofit objects for Dagger from three dependencies: an Android
 * Context, a String and a Retrofit instance. get() reads all three providers and forwards the
 * values to newInstance. newInstance passes the String on as the appId argument.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ArticleRemoteDataSourceRetrofit_Factory implements Factory<ArticleRemoteDataSourceRetrofit> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the value that newInstance receives as appId; the binding identifies it only by its
   * String type.
   */
  private final Provider<String> stringProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ArticleRemoteDataSourceRetrofit_Factory(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ArticleRemoteDataSourceRetrofit get() {
    // The three providers are read on every call, so each get() builds a new data source.
    return newInstance(contextProvider.get(), stringProvider.get(), retrofitProvider.get());
  }

  public static ArticleRemoteDataSourceRetrofit_Factory create(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<Retrofit> retrofitProvider) {
    return new ArticleRemoteDataSourceRetrofit_Factory(contextProvider, stringProvider, retrofitProvider);
  }

  public static ArticleRemoteDataSourceRetrofit newInstance(Context context, String appId,
      Retrofit retrofit) {
    return new ArticleRemoteDataSourceRetrofit(context, appId, retrofit);
  }
}
