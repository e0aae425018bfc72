/*
 * Builds the external-auth object graph from one application Context and uses it to fill the
 * fields of the two provider managers. A caller first gets a component through
 * factory().create(context), then passes an existing manager to inject. Each inject call runs the
 * private builder methods from the bottom up: data stores feed local datasources, datasources feed
 * repositories, repositories feed use cases, and the use cases are written into the manager. The
 * class caches nothing, so every inject call builds a fresh chain of objects.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAdClickCountRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAdClickCountLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthProviderRemoteDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthServiceApi;
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule_ProvideExternalAuthDataStoreFactory;
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule_ProvideExternalAuthServiceApiFactory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.IncrementExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManager;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManager_MembersInjector;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManager;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManager_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerExtauthProviderComponent implements ExtauthProviderComponent {
  /**
   * The only state the component holds; every data store, and so every datasource, is derived from
   * this context.
   */
  private final Context appContext;

  /**
   * Private so that instances come only through Factory.create, which rejects a null context
   * first.
   */
  private DaggerExtauthProviderComponent(
      Context appContext) {


    this.appContext = appContext;
  }

  /**
   * Fills the fields of a manager the caller already created; it does not construct the manager.
   */
  @Override
  public void inject(ExternalAuthProviderManager externalAuthProviderManager) {
    injectProviderManager(externalAuthProviderManager);
  }

  @Override
  public void inject(ExternalAuthProviderTickerManager externalAuthProviderTickerManager) {
    injectProviderTickerManager(externalAuthProviderTickerManager);
  }

  /**
   * Entry point for callers, who then call create with the application context.
   */
  public static ExtauthProviderComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Calls the module's factory method anew on every use; this class keeps no data store of its
   * own, so each datasource receives the result of a separate call.
   */
  private DataStore provideDataStore() {
    return ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(appContext);
  }

  private ExternalAuthAccountIdLocalDatasource newAccountIdLocalDatasource() {
    return new ExternalAuthAccountIdLocalDatasource(provideDataStore());
  }

  private ExternalAuthAccountIdRepositoryImpl newAccountIdRepository() {
    return new ExternalAuthAccountIdRepositoryImpl(newAccountIdLocalDatasource());
  }

  private ExternalAuthAdClickCountLocalDatasource newAdClickCountLocalDatasource() {
    return new ExternalAuthAdClickCountLocalDatasource(provideDataStore());
  }

  private ExternalAuthAdClickCountRepositoryImpl newAdClickCountRepository() {
    return new ExternalAuthAdClickCountRepositoryImpl(newAdClickCountLocalDatasource());
  }

  /**
   * Gets its own session repository, separate from the ones built for the load and reset use
   * cases.
   */
  private CacheExternalAuthSessionUseCase newCacheExternalAuthSessionUseCase() {
    return new CacheExternalAuthSessionUseCase(newSessionRepository());
  }

  private ExternalAuthProviderLocalDatasource newProviderLocalDatasource() {
    return new ExternalAuthProviderLocalDatasource(provideDataStore());
  }

  private ExternalAuthProviderRemoteDatasource newProviderRemoteDatasource() {
    return new ExternalAuthProviderRemoteDatasource(provideServiceApi());
  }

  /**
   * The remote side pulls in the service API, which in turn builds three session use cases, so one
   * provider repository costs four data store calls: three through the service API and one for the
   * local datasource.
   */
  private ExternalAuthProviderRepositoryImpl newProviderRepository() {
    return new ExternalAuthProviderRepositoryImpl(newProviderRemoteDatasource(), newProviderLocalDatasource());
  }

  /**
   * Arguments go in reset, cache, load order, matching the module method's parameters. Each of the
   * three use cases builds its own session repository, session local datasource and data store
   * call.
   */
  private ExternalAuthServiceApi provideServiceApi() {
    return ExtauthModule_ProvideExternalAuthServiceApiFactory.provideExternalAuthServiceApi(newResetExternalAuthSessionUseCase(), newCacheExternalAuthSessionUseCase(), newLoadExternalAuthSessionUseCase());
  }

  private ExternalAuthSessionLocalDatasource newSessionLocalDatasource() {
    return new ExternalAuthSessionLocalDatasource(provideDataStore());
  }

  private ExternalAuthSessionRepositoryImpl newSessionRepository() {
    return new ExternalAuthSessionRepositoryImpl(newSessionLocalDatasource());
  }

  /**
   * Built on a separate ad click count repository from the load use case, so any count the two
   * share has to pass through the data store.
   */
  private IncrementExternalAuthAdClickCountUseCase newIncrementExternalAuthAdClickCountUseCase() {
    return new IncrementExternalAuthAdClickCountUseCase(newAdClickCountRepository());
  }

  private LoadExternalAuthAccountIdUseCase newLoadExternalAuthAccountIdUseCase() {
    return new LoadExternalAuthAccountIdUseCase(newAccountIdRepository());
  }

  private LoadExternalAuthAdClickCountUseCase newLoadExternalAuthAdClickCountUseCase() {
    return new LoadExternalAuthAdClickCountUseCase(newAdClickCountRepository());
  }

  private LoadExternalAuthCurrentProviderUseCase newLoadExternalAuthCurrentProviderUseCase() {
    return new LoadExternalAuthCurrentProviderUseCase(newProviderRepository());
  }

  private LoadExternalAuthSessionUseCase newLoadExternalAuthSessionUseCase() {
    return new LoadExternalAuthSessionUseCase(newSessionRepository());
  }

  private ResetExternalAuthSessionUseCase newResetExternalAuthSessionUseCase() {
    return new ResetExternalAuthSessionUseCase(newSessionRepository());
  }

  /**
   * Per call this makes five data store calls: four through the current-provider use case (via the
   * provider repository) and one for the account id chain.
   */
  private ExternalAuthProviderManager injectProviderManager(
      ExternalAuthProviderManager instance) {
    ExternalAuthProviderManager_MembersInjector.injectLoadExternalAuthCurrentProviderUseCase(instance, newLoadExternalAuthCurrentProviderUseCase());
    ExternalAuthProviderManager_MembersInjector.injectLoadExternalAuthAccountIdUseCase(instance, newLoadExternalAuthAccountIdUseCase());
    return instance;
  }

  /**
   * Per call this makes six data store calls: four for the current-provider use case and one each
   * for the increment and load ad click count chains.
   */
  private ExternalAuthProviderTickerManager injectProviderTickerManager(
      ExternalAuthProviderTickerManager instance) {
    ExternalAuthProviderTickerManager_MembersInjector.injectLoadExternalAuthCurrentProviderUseCase(instance, newLoadExternalAuthCurrentProviderUseCase());
    ExternalAuthProviderTickerManager_MembersInjector.injectIncrementExternalAuthAdClickCountUseCase(instance, newIncrementExternalAuthAdClickCountUseCase());
    ExternalAuthProviderTickerManager_MembersInjector.injectLoadExternalAuthAdClickCountUseCase(instance, newLoadExternalAuthAdClickCountUseCase());
    return instance;
  }

  /**
   * The only way to build the component. The precondition check fails fast on a null context,
   * before any object in the graph is created.
   */
  private static final class Factory implements ExtauthProviderComponent.Factory {
    @Override
    public ExtauthProviderComponent create(
        Context appContext) {
      Preconditions.checkNotNull(appContext);
      return new DaggerExtauthProviderComponent(appContext);
    }
  }
}
