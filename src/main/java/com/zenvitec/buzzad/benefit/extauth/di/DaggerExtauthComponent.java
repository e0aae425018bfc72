/*
 * Builds the external-auth dependency graph from one Android Context and injects it into
 * ExternalAuthViewManager and ExternalAuthFragment. Two paths coexist: initialize wires a chain of
 * providers, from DataStore through local and remote datasources, repositories and use cases,
 * ending in the ExternalAuthViewModel provider that the fragment reaches through a
 * ViewModelFactory. The create methods instead build objects directly from the stored context for
 * the view manager. No provider is wrapped for caching, and each create call uses new. Provider
 * fields must be assigned in dependency order, because each factory keeps the provider reference
 * it receives at that moment.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.extauth.bi.ExtauthEventTracker_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountAuthorizationStateRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthAccountAuthorizationStateRemoteDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthAccountRemoteDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthAccountRemoteDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthProviderRemoteDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthProviderRemoteDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthServiceApi;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountAuthorizationStateUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthProvidersUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthProvidersUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthViewClosedObservableUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthCurrentProviderUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SetExternalAuthViewClosedUsecase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SetExternalAuthViewClosedUsecase_Factory;
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager;
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager_MembersInjector;
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment;
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.ExternalAuthViewModel;
import com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.ExternalAuthViewModel_Factory;
import com.zenvitec.dagger.base.ViewModelFactory;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerExtauthComponent implements ExtauthComponent {
  /**
   * Always yields the exact Context passed to the constructor; InstanceFactory adapts that object
   * to the Provider interface the DataStore factory expects.
   */
  private Provider<Context> contextProvider;

  /**
   * Shared by the session, account-id and provider local datasource factories; each get asks the
   * module for a DataStore again.
   */
  private Provider<DataStore> dataStoreProvider;

  private Provider<ExternalAuthSessionLocalDatasource> sessionLocalDatasourceProvider;

  private Provider<ExternalAuthSessionRepositoryImpl> sessionRepositoryProvider;

  private Provider<ResetExternalAuthSessionUseCase> resetSessionUseCaseProvider;

  private Provider<ExternalAuthAccountIdLocalDatasource> accountIdLocalDatasourceProvider;

  private Provider<ExternalAuthAccountIdRepositoryImpl> accountIdRepositoryProvider;

  private Provider<SaveExternalAuthAccountIdUseCase> saveAccountIdUseCaseProvider;

  private Provider<CacheExternalAuthSessionUseCase> cacheSessionUseCaseProvider;

  private Provider<LoadExternalAuthSessionUseCase> loadSessionUseCaseProvider;

  /**
   * One service-api provider feeds both the account and the provider remote datasource factories,
   * but each get on it calls the module again with session use cases pulled anew from their
   * providers.
   */
  private Provider<ExternalAuthServiceApi> serviceApiProvider;

  private Provider<ExternalAuthAccountRemoteDatasource> accountRemoteDatasourceProvider;

  private Provider<ExternalAuthAccountRepositoryImpl> accountRepositoryProvider;

  private Provider<GetExternalAuthAccountUseCase> getAccountUseCaseProvider;

  private Provider<ExternalAuthProviderRemoteDatasource> providerRemoteDatasourceProvider;

  private Provider<ExternalAuthProviderLocalDatasource> providerLocalDatasourceProvider;

  private Provider<ExternalAuthProviderRepositoryImpl> providerRepositoryProvider;

  private Provider<GetExternalAuthProvidersUseCase> getProvidersUseCaseProvider;

  private Provider<SaveExternalAuthCurrentProviderUseCase> saveCurrentProviderUseCaseProvider;

  private Provider<SetExternalAuthViewClosedUsecase> setViewClosedUseCaseProvider;

  /**
   * Reached only through the map built in createMapOfClassOfAndProviderOfViewModel; the fragment
   * side of the graph hangs entirely off this provider.
   */
  private Provider<ExternalAuthViewModel> viewModelProvider;

  /**
   * Kept for the create methods, which pass it straight to provideExternalAuthDataStore instead of
   * going through dataStoreProvider.
   */
  private final Context context;

  private DaggerExtauthComponent(Context contextParam) {
    // Stored before initialize runs; initialize uses only its parameter, but the create methods
    // read this field later, during injection.
    this.context = contextParam;
    initialize(contextParam);
  }

  /**
   * The constructor is private, so a component can only be obtained through this factory, which
   * rejects a null Context.
   */
  public static ExtauthComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Context contextParam) {
    // Each later step passes a provider assigned on an earlier line; reordering would hand a
    // factory a still-null field, and its later get would fail.
    this.contextProvider = InstanceFactory.create(contextParam);
    this.dataStoreProvider = ExtauthModule_ProvideExternalAuthDataStoreFactory.create(contextProvider);
    this.sessionLocalDatasourceProvider = ExternalAuthSessionLocalDatasource_Factory.create(dataStoreProvider);
    // The raw (Provider) casts bridge Provider types that Java's invariant generics would not
    // match, such as a provider of a concrete repository passed where a factory declares another
    // Provider type; the method's annotation suppresses the unchecked warning this raises.
    this.sessionRepositoryProvider = ExternalAuthSessionRepositoryImpl_Factory.create((Provider) sessionLocalDatasourceProvider);
    this.resetSessionUseCaseProvider = ResetExternalAuthSessionUseCase_Factory.create(sessionRepositoryProvider);
    this.accountIdLocalDatasourceProvider = ExternalAuthAccountIdLocalDatasource_Factory.create(dataStoreProvider);
    this.accountIdRepositoryProvider = ExternalAuthAccountIdRepositoryImpl_Factory.create((Provider) accountIdLocalDatasourceProvider);
    this.saveAccountIdUseCaseProvider = SaveExternalAuthAccountIdUseCase_Factory.create(accountIdRepositoryProvider);
    this.cacheSessionUseCaseProvider = CacheExternalAuthSessionUseCase_Factory.create((Provider) sessionRepositoryProvider);
    this.loadSessionUseCaseProvider = LoadExternalAuthSessionUseCase_Factory.create((Provider) sessionRepositoryProvider);
    // The service api depends on the reset, cache and load session use cases, so the whole session
    // chain (DataStore, local datasource, repository, use cases) must be wired before this line.
    this.serviceApiProvider = ExtauthModule_ProvideExternalAuthServiceApiFactory.create(resetSessionUseCaseProvider, cacheSessionUseCaseProvider, loadSessionUseCaseProvider);
    this.accountRemoteDatasourceProvider = ExternalAuthAccountRemoteDatasource_Factory.create(serviceApiProvider);
    this.accountRepositoryProvider = ExternalAuthAccountRepositoryImpl_Factory.create((Provider) accountRemoteDatasourceProvider);
    this.getAccountUseCaseProvider = GetExternalAuthAccountUseCase_Factory.create(accountRepositoryProvider);
    this.providerRemoteDatasourceProvider = ExternalAuthProviderRemoteDatasource_Factory.create(serviceApiProvider);
    this.providerLocalDatasourceProvider = ExternalAuthProviderLocalDatasource_Factory.create(dataStoreProvider);
    // The provider repository combines a remote datasource built on the service api with a local
    // datasource built on the DataStore.
    this.providerRepositoryProvider = ExternalAuthProviderRepositoryImpl_Factory.create((Provider) providerRemoteDatasourceProvider, (Provider) providerLocalDatasourceProvider);
    this.getProvidersUseCaseProvider = GetExternalAuthProvidersUseCase_Factory.create(providerRepositoryProvider);
    this.saveCurrentProviderUseCaseProvider = SaveExternalAuthCurrentProviderUseCase_Factory.create((Provider) providerRepositoryProvider);
    // The RxBus factory is one shared object; whether this use case and the view manager see the
    // same bus depends on what the module returns on each call.
    this.setViewClosedUseCaseProvider = SetExternalAuthViewClosedUsecase_Factory.create(ExtauthModule_ProvideRxBusFactory.create());
    // Argument order must match ExternalAuthViewModel_Factory.create: reset session, save account
    // id, get account, get providers, save current provider, set view closed, event tracker, set
    // point info.
    this.viewModelProvider = ExternalAuthViewModel_Factory.create(resetSessionUseCaseProvider, saveAccountIdUseCaseProvider, getAccountUseCaseProvider, getProvidersUseCaseProvider, saveCurrentProviderUseCaseProvider, setViewClosedUseCaseProvider, ExtauthEventTracker_Factory.create(), ExtauthModule_ProvideSetPointInfoUseCaseFactory.create());
  }

  @Override
  public void inject(ExternalAuthViewManager viewManager) {
    // The objects handed to the view manager are built anew on every call and are not shared with
    // the fragment's ViewModel graph.
    injectViewManager(viewManager);
  }

  @Override
  public void inject(ExternalAuthFragment externalAuthFragment) {
    // The fragment receives only a ViewModelFactory; its ViewModel comes from viewModelProvider
    // behind that factory, not from this call.
    injectFragment(externalAuthFragment);
  }

  /**
   * Builds the same session chain that sessionRepositoryProvider describes, but directly from the
   * stored context, bypassing the provider fields.
   */
  private LoadExternalAuthSessionUseCase createLoadSessionUseCase() {
    return new LoadExternalAuthSessionUseCase(createExternalAuthSessionRepositoryImpl());
  }

  private ExternalAuthSessionRepositoryImpl createExternalAuthSessionRepositoryImpl() {
    return new ExternalAuthSessionRepositoryImpl(createExternalAuthSessionLocalDatasource());
  }

  private ExternalAuthSessionLocalDatasource createExternalAuthSessionLocalDatasource() {
    // Each call yields a new local datasource and asks the module for a DataStore again.
    return new ExternalAuthSessionLocalDatasource(ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(context));
  }

  private ViewModelFactory createViewModelFactory() {
    // A new ViewModelFactory is made per fragment injection, but each one wraps the same
    // viewModelProvider field.
    return new ViewModelFactory(createMapOfClassOfAndProviderOfViewModel());
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> createMapOfClassOfAndProviderOfViewModel() {
    // The map holds exactly one entry, keyed by ExternalAuthViewModel.class; the raw cast lets the
    // typed provider stand in as Provider<ViewModel>.
    return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ExternalAuthViewModel.class, (Provider) viewModelProvider);
  }

  private LoadExternalAuthAccountIdUseCase createLoadAccountIdUseCase() {
    return new LoadExternalAuthAccountIdUseCase(createExternalAuthAccountIdRepositoryImpl());
  }

  private ExternalAuthAccountIdRepositoryImpl createExternalAuthAccountIdRepositoryImpl() {
    return new ExternalAuthAccountIdRepositoryImpl(createExternalAuthAccountIdLocalDatasource());
  }

  private ExternalAuthAccountIdLocalDatasource createExternalAuthAccountIdLocalDatasource() {
    return new ExternalAuthAccountIdLocalDatasource(ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(context));
  }

  private LoadExternalAuthCurrentProviderUseCase createLoadCurrentProviderUseCase() {
    return new LoadExternalAuthCurrentProviderUseCase(createExternalAuthProviderRepositoryImpl());
  }

  private ExternalAuthProviderRepositoryImpl createExternalAuthProviderRepositoryImpl() {
    // The remote side alone builds a service api over three session repositories, so one call here
    // makes four DataStore requests in total, counting the local datasource.
    return new ExternalAuthProviderRepositoryImpl(createExternalAuthProviderRemoteDatasource(), createExternalAuthProviderLocalDatasource());
  }

  private ExternalAuthProviderRemoteDatasource createExternalAuthProviderRemoteDatasource() {
    // Builds its own service api, separate from the one made for the authorization-state
    // datasource, even within a single injection.
    return new ExternalAuthProviderRemoteDatasource(ExtauthModule_ProvideExternalAuthServiceApiFactory.provideExternalAuthServiceApi(createResetExternalAuthSessionUseCase(), createCacheExternalAuthSessionUseCase(), createLoadSessionUseCase()));
  }

  private CacheExternalAuthSessionUseCase createCacheExternalAuthSessionUseCase() {
    return new CacheExternalAuthSessionUseCase(createExternalAuthSessionRepositoryImpl());
  }

  private ResetExternalAuthSessionUseCase createResetExternalAuthSessionUseCase() {
    return new ResetExternalAuthSessionUseCase(createExternalAuthSessionRepositoryImpl());
  }

  private ExternalAuthProviderLocalDatasource createExternalAuthProviderLocalDatasource() {
    return new ExternalAuthProviderLocalDatasource(ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(context));
  }

  private GetExternalAuthAccountAuthorizationStateUseCase createGetExternalAuthAccountAuthorizationStateUseCase() {
    return new GetExternalAuthAccountAuthorizationStateUseCase(createExternalAuthAccountAuthorizationStateRepositoryImpl());
  }

  private ExternalAuthAccountAuthorizationStateRepositoryImpl createExternalAuthAccountAuthorizationStateRepositoryImpl(
      ) {
    return new ExternalAuthAccountAuthorizationStateRepositoryImpl(createExternalAuthAccountAuthorizationStateRemoteDatasource());
  }

  private ExternalAuthAccountAuthorizationStateRemoteDatasource createExternalAuthAccountAuthorizationStateRemoteDatasource(
      ) {
    // Same construction as the provider remote datasource: a new service api over three new
    // session use cases, each with its own repository.
    return new ExternalAuthAccountAuthorizationStateRemoteDatasource(ExtauthModule_ProvideExternalAuthServiceApiFactory.provideExternalAuthServiceApi(createResetExternalAuthSessionUseCase(), createCacheExternalAuthSessionUseCase(), createLoadSessionUseCase()));
  }

  private ResetExternalAuthAccountIdUseCase createResetExternalAuthAccountIdUseCase() {
    return new ResetExternalAuthAccountIdUseCase(createExternalAuthAccountIdRepositoryImpl());
  }

  private ResetExternalAuthCurrentProviderUseCase createResetExternalAuthCurrentProviderUseCase(
      ) {
    return new ResetExternalAuthCurrentProviderUseCase(createExternalAuthProviderRepositoryImpl());
  }

  private GetExternalAuthViewClosedObservableUseCase createGetExternalAuthViewClosedObservableUseCase(
      ) {
    // Independent of setViewClosedUseCaseProvider; the bus comes from a separate provideRxBus
    // call.
    return new GetExternalAuthViewClosedObservableUseCase(ExtauthModule_ProvideRxBusFactory.provideRxBus());
  }

  private ExternalAuthViewManager injectViewManager(ExternalAuthViewManager instance) {
    // One call runs seven injections; tracing them, the module is asked for a DataStore 14 times
    // (1 account id, 4 current provider, 3 authorization state, 1 reset session, 1 reset account
    // id, 4 reset current provider) and for a service api 3 times.
    ExternalAuthViewManager_MembersInjector.injectLoadExternalAuthAccountIdUseCase(instance, createLoadAccountIdUseCase());
    ExternalAuthViewManager_MembersInjector.injectLoadExternalAuthCurrentProviderUseCase(instance, createLoadCurrentProviderUseCase());
    ExternalAuthViewManager_MembersInjector.injectGetExternalAuthAccountAuthorizationStateUseCase(instance, createGetExternalAuthAccountAuthorizationStateUseCase());
    ExternalAuthViewManager_MembersInjector.injectProvideResetExternalAuthSessionUsecase(instance, createResetExternalAuthSessionUseCase());
    ExternalAuthViewManager_MembersInjector.injectResetExternalAuthAccountIdUseCase(instance, createResetExternalAuthAccountIdUseCase());
    ExternalAuthViewManager_MembersInjector.injectResetExternalAuthCurrentProviderUseCase(instance, createResetExternalAuthCurrentProviderUseCase());
    ExternalAuthViewManager_MembersInjector.injectGetExternalAuthViewClosedObservableUseCase(instance, createGetExternalAuthViewClosedObservableUseCase());
    return instance;
  }

  private ExternalAuthFragment injectFragment(ExternalAuthFragment instance) {
    ExternalAuthFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  private static final class Factory implements ExtauthComponent.Factory {
    @Override
    public ExtauthComponent create(Context contextParam) {
      // Fails with NullPointerException on a null Context before any wiring happens, so the
      // provider chain never captures null.
      Preconditions.checkNotNull(contextParam);
      return new DaggerExtauthComponent(contextParam);
    }
  }
}
