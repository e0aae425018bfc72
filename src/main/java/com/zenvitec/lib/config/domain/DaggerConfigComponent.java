/*
 * Wires a RemoteConfig by building its ConfigUseCase from ConfigModule on demand. inject builds
 * the chain from the bottom up: the remote and local data sources, then ConfigRepositoryImpl, then
 * ConfigUseCase. It then stores the use case in RemoteConfig through RemoteConfig_MembersInjector.
 * Nothing is cached, so every inject builds a new chain and calls the module's provide methods
 * again.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.RemoteConfig;
import com.zenvitec.lib.config.RemoteConfig_MembersInjector;
import com.zenvitec.lib.config.data.ConfigLocalDataSource;
import com.zenvitec.lib.config.data.ConfigRemoteDataSource;
import com.zenvitec.lib.config.data.ConfigRepositoryImpl;

import dagger.internal.Preconditions;

public final class DaggerConfigComponent implements ConfigComponent {
  private final ConfigModule configModule;

  private DaggerConfigComponent(ConfigModule configModuleParam) {
    this.configModule = configModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each of the four module calls is null-checked, so a null from the module fails here with
   * NullPointerException.
   */
  private ConfigRemoteDataSource getConfigRemoteDataSource() {
    return new ConfigRemoteDataSource(ConfigModule_ProvideConfigServiceApiFactory.provideConfigServiceApi(configModule), ConfigModule_ProvideMainSchedulerFactory.provideMainScheduler(configModule), ConfigModule_ProvideConfigRequestFactory.provideConfigRequest(configModule), ConfigModule_ProvideMapperFactory.provideMapper(configModule));
  }

  private ConfigLocalDataSource getConfigLocalDataSource() {
    return new ConfigLocalDataSource(ConfigModule_ProvideSharedPrefsFactory.provideSharedPrefs(configModule));
  }

  /**
   * provideSharedPrefs runs twice here, once for the local data source and once for the
   * repository. Whether both receive the same object depends on ConfigModule.
   */
  private ConfigRepositoryImpl getConfigRepositoryImpl() {
    return new ConfigRepositoryImpl(getConfigRemoteDataSource(), getConfigLocalDataSource(), ConfigModule_ProvideSharedPrefsFactory.provideSharedPrefs(configModule));
  }

  private ConfigUseCase getConfigUseCase() {
    return new ConfigUseCase(getConfigRepositoryImpl());
  }

  @Override
  public void inject(RemoteConfig remoteConfig) {
    injectRemoteConfig(remoteConfig);
  }

  /**
   * Returns the same instance; inject ignores the result.
   */
  private RemoteConfig injectRemoteConfig(RemoteConfig instance) {
    RemoteConfig_MembersInjector.injectUseCase(instance, getConfigUseCase());
    return instance;
  }

  public static final class Builder {
    private ConfigModule configModule;

    private Builder() {
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    /**
     * Throws IllegalStateException when configModule was never set, so every component holds a
     * module.
     */
    public ConfigComponent build() {
      Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
      return new DaggerConfigComponent(configModule);
    }
  }
}
